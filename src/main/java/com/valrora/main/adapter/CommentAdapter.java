/*
 * Shows Cyan comment threads in a RecyclerView. Each row puts the newest comment of a CommentList
 * on top with the whole chain in a FloorView, picks the praise icon from likedCommentIds and shows
 * the list total in the praise count. An optional footer row follows the lists and reflects
 * loadMoreState. Taps are forwarded through CommentItemClickListener and
 * CommentPraiseClickListener, which read the package-private listener fields. setComments,
 * setHasMore and setLikedCommentIds only swap state, so callers make those changes and then
 * notify; setLoadState notifies by itself.
 */
package com.valrora.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.util.FaceConversionUtil;
import com.valrora.main.mvp.model.CommentList;
import com.valrora.main.util.ImageOptions;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.TimeUtil;
import com.valrora.main.weight.CircleImageView;
import com.valrora.main.weight.FloorView;
import com.valrora.main.youxunnew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for comment threads. Each CommentList is one row, and when hasMore is true one footer
 * row follows the last list. Example: 10 lists with hasMore gives 11 rows, and position 10 is the
 * footer.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for the position log written on every getItemViewType call.
     */
    private static final String TAG = "CommentAdapter";
    private final LayoutInflater inflater;
    private Context context;
    private List<CommentList> comments;
    /**
     * Package-private so the click forwarders in this package can reach it; null leaves rows
     * without a row click handler.
     */
    OnItemClickListener itemClickListener;
    /**
     * Read by CommentPraiseClickListener at tap time, so replacing it also affects rows already
     * bound.
     */
    OnPraiseClickListener praiseClickListener;
    /**
     * 0 shows the pull-up prompt and 1 (LOADING_MORE) shows the progress text. Any other value
     * leaves the footer as it was last bound.
     */
    private int loadMoreState = 0;
    private boolean hasMore = true;
    /**
     * A row shows the liked icon when the id of its last comment, the one bindItem puts on top, is
     * in this list.
     */
    List<Long> likedCommentIds = new ArrayList<>();


    private static final int TYPE_NONE = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Public value for setLoadState; it shares the number 1 with TYPE_LOAD_MORE, but one is a
     * footer state and the other a view type.
     */
    public static final int LOADING_MORE = 1;

    /**
     * hasMore decides from the start whether a footer row is counted and typed.
     */
    public CommentAdapter(Context context, List<CommentList> comments,boolean hasMore) {
        super();
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
        this.hasMore = hasMore;

    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPraiseClickListener(OnPraiseClickListener clickListener) {
        this.praiseClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every type except TYPE_LOAD_MORE gets a comment row, so TYPE_ITEM and TYPE_NONE both
        // inflate vw_comment_item.
        if (viewType == TYPE_LOAD_MORE) {
            viewHolder = new FooterViewHolder(inflater.inflate(R.layout.vw_recycler_load_more, parent, false));
        } else {
            viewHolder = new CommentViewHolder(inflater.inflate(R.layout.vw_comment_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            final CommentViewHolder viewHolder = (CommentViewHolder) holder;
            // The holder is kept out of reuse, so a row that scrolls back into view gets a new
            // holder and a fresh bind.
            viewHolder.setIsRecyclable(false);
            // The position is always below comments.size() here, since only the footer position
            // equals that size.
            bindItem(comments.get(position), viewHolder);
            if (itemClickListener != null) {
                // The click listener is attached only if an item listener exists at bind time.
                // Setting one later affects only rows bound after that.
                viewHolder.itemView.setOnClickListener(new CommentItemClickListener(this, viewHolder));

            }
            // This is attached to every row. setPraiseClickListener must be called before any tap,
            // because the forwarder calls the listener without a check.
            viewHolder.praiseLayout.setOnClickListener(new CommentPraiseClickListener(this, viewHolder));

            List<Comment> rowComments = comments.get(position).getComments();
            // Each CommentList must hold at least one comment. An empty list makes get(-1) throw,
            // here and in bindItem.
            long id = rowComments.get(rowComments.size()-1).comment_id;

            // The long id is boxed to Long and contains compares with equals, so the match is by
            // value: id 42 matches a stored 42L.
            if (likedCommentIds.contains(id)) {
                viewHolder.praiseImage.setImageResource(R.drawable.ico21);
            } else {
                viewHolder.praiseImage.setImageResource(R.drawable.ico20);
            }
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // States other than 0 and 1 fall through and leave the footer text unchanged.
            switch (loadMoreState) {
                case 0:
                    footerHolder.loadMoreText.setText("上拉加载更多...");
                    footerHolder.loadMoreProgress.setVisibility(View.GONE);
                    break;
                case LOADING_MORE:
                    footerHolder.loadMoreText.setText("正在加载更多数据...");
                    footerHolder.loadMoreProgress.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    /**
     * With hasMore false and an empty list the count is 0, so not even the footer appears.
     */
    @Override
    public int getItemCount() {
        // The extra position is the footer row.
        return hasMore ? comments.size()+1 : comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        LogUtil.log(TAG,position+"==="+comments.size()+"==="+hasMore);
        // The footer is the position just past the last comment list. With hasMore false, every
        // position is an item.
        return hasMore && (position == comments.size()) ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    /**
     * Public so other code can bind a CommentList into a holder; it sets the count, the top
     * comment and the floor view in that order.
     */
    public void bindItem(CommentList commentList, CommentViewHolder holder) {
        bindFloorNumber(commentList,holder);
        //绑定评论
        List<Comment> comments = commentList.getComments();
        // A single comment hides the floor view and shows only itself.
        if(comments.size()==1){
            holder.floorView.setVisibility(View.GONE);
            bindComment(comments.get(0), holder);
        }else {
            // the newest comment is shown on top, the whole chain goes into the floor view
            bindComment(comments.get(comments.size()-1), holder);
            // Example: with three comments the third is bound on top, and all three, the third
            // included, go to the floor view.
            holder.floorView.setComments(comments);
        }
    }


    private void bindFloorNumber(CommentList commentList,CommentViewHolder holder){
        // getTotal() goes into the praise count view, not into a floor label.
        holder.praiseCountText.setText(String.valueOf(commentList.getTotal()));
    }

    private void bindComment(Comment comment, CommentViewHolder holder) {

        // The content passes through FaceConversionUtil with the adapter's context, and the view
        // gets the span it returns.
        SpannableString spannableString = FaceConversionUtil.getExpressionString(comment.content, context);
        holder.contentText.setText(spannableString);
        // create_time is formatted to a timestamp, turned into a string, then rendered as relative
        // time.
        holder.dateText.setText(TimeUtil.formatRelativeTime(String.valueOf(TimeUtil.formatTimestamp(comment.create_time))));
        // comment.passport supplies both the nickname and the avatar URL, so each comment must
        // carry one.
        holder.usernameText.setText(comment.passport.nickname);
        ImageLoader.getInstance().displayImage(comment.passport.img_url, holder.avatarView, ImageOptions.getOptions());
    }

    /**
     * Static, so it holds no adapter reference; the forwarders receive the adapter separately.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView usernameText;
        TextView dateText;
        TextView praiseCountText;
        LinearLayout praiseLayout;
        TextView contentText;
        CircleImageView avatarView;
        FloorView floorView;
        TextView typeText,subtitleText;
        ImageView praiseImage;

        CommentViewHolder(View v) {
            super(v);
            typeText = (TextView) v.findViewById(R.id.view_post_type_tv);
            usernameText = (TextView) v.findViewById(R.id.view_post_username_tv);
            dateText = (TextView) v.findViewById(R.id.view_post_date_tv);
            praiseCountText = (TextView) v.findViewById(R.id.view_post_praise_tv);
            praiseLayout = (LinearLayout) v.findViewById(R.id.il_praise_layout);
            contentText = (TextView) v.findViewById(R.id.view_post_content_tv);
            avatarView = (CircleImageView) v.findViewById(R.id.view_post_nick_civ);
            floorView = (FloorView)v.findViewById(R.id.view_post_floor_fv);
            praiseImage = (ImageView)v.findViewById(R.id.il_praise_img);
        }
    }

    /**
     * An inner class, so each footer holder keeps a reference to its adapter.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar loadMoreProgress;
        TextView loadMoreText;

        FooterViewHolder(View v) {
            super(v);
            loadMoreText = (TextView) v.findViewById(R.id.foot_view_item_tv);
            loadMoreProgress = (ProgressBar) v.findViewById(R.id.foot_view_item_progress);
        }
    }

    /**
     * Changing the state rebinds every row, not only the footer.
     */
    public void setLoadState(int loadMoreState) {
        this.loadMoreState = loadMoreState;
        notifyDataSetChanged();
    }

    /**
     * Returns the last value given to setLoadState, or 0 before any call.
     */
    public int getLoadState() {
        return loadMoreState;
    }

    /**
     * This does not notify the adapter. getItemCount and getItemViewType read hasMore, so the
     * caller must notify after changing it.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * This replaces the reference without notifying. Icons update only on the next bind.
     */
    public void setLikedCommentIds(List<Long> likedCommentIds) {
        // The list is held by reference, so later changes the caller makes to it also show on the
        // next bind.
        this.likedCommentIds = likedCommentIds;
    }

    public interface OnItemClickListener {
        public void onItemClick(View itemView, int position);

    }

    /**
     * Called by CommentPraiseClickListener with the praise layout as itemView and the holder's
     * adapter position at tap time.
     */
    public interface OnPraiseClickListener {
        public void onPraiseClick(View itemView, int position);

    }

    /**
     * This swaps the backing list without notifying. The caller must refresh the RecyclerView.
     */
    public void setComments(List<CommentList> comments) {
        this.comments = comments;
    }


}
