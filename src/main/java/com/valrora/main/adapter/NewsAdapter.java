/*
 * Drives the news RecyclerView, turning a shared list of NewListItem entries into banner, special,
 * plain and picture rows, plus an optional load-more footer. getItemViewType maps each position to
 * a view type and records the position in currentPosition. onCreateViewHolder reads that field to
 * fetch the item, so it depends on the type query for the same position coming first. Binding
 * fills each holder from the item at its position. Covers become a local default picture when the
 * stored isMoveDownload flag is on and Wi-Fi is off, and titles of news found in the read records
 * are greyed.
 */
package com.valrora.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrora.main.util.ImageOptions;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.util.SpUtil;
import com.valrora.main.mvp.model.ClickNewMoudle;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.model.SpecialNew;
import com.valrora.main.mvp.model.TopNew;
import com.valrora.main.weight.CustomAutoLineTextView;
import com.valrora.main.youxunnew.R;

import java.util.List;

import org.litepal.crud.DataSupport;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer states read in binding: PULL_UP_LOAD_MORE shows the pull hint with no spinner, and
     * LOADING_MORE shows the loading text with the spinner.
     */
    public static final int PULL_UP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    private static final String TAG = "NewsAdapter";

    /**
     * Package-visible so NewsOpenListener can start the detail screen with it.
     */
    Context context;
    private final LayoutInflater inflater;
    /**
     * Rows bound while this is null get no click handler, even if it is set later.
     */
    OnNewsClickListener clickListener;
    /**
     * Same list object the caller passed in; appendItems adds to it, so the caller's list grows
     * too.
     */
    List<NewListItem> items;
    private int loadState = PULL_UP_LOAD_MORE;
    NewDBMoudle currentNews;
    List<NewListItem> bannerItems;
    TopNew bannerItem;
    SpecialNew specialItem;
    /**
     * View type codes returned by getItemViewType; the footer code 10 is kept apart from the item
     * codes 0 to 3.
     */
    final int viewTypeBanner = 0;
    final int viewTypeNews = 1;
    final int viewTypeSpecial = 2;
    final int viewTypePicture = 3;
    final int viewTypeFooter = 10;
    /**
     * Last position passed to getItemViewType; onCreateViewHolder uses it to find the item for the
     * new holder.
     */
    private int currentPosition = 0;
    private boolean showFooter = true;
    /**
     * ClickNewMoudle records loaded from the LitePal database; a plain news row whose newId
     * matches one is drawn in the read colour.
     */
    private List<ClickNewMoudle> readNews;

    /**
     * showFooter controls the footer row. Read-news records are loaded from the database once here,
     * and loadReadNews reloads them.
     */
    public NewsAdapter(Context context, List<NewListItem> items , boolean showFooter) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.showFooter = showFooter;
        readNews = DataSupport.findAll(ClickNewMoudle.class);
    }



    public void setClickListener(OnNewsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == viewTypeBanner){
            bannerItem = (TopNew) items.get(currentPosition);
            View itemView = inflater.inflate(R.layout.vw_banner, parent, false);
            viewHolder = new BannerViewHolder(itemView);
        } else if(viewType == viewTypeSpecial){
            specialItem = (SpecialNew) items.get(currentPosition);
            View itemView = inflater.inflate(R.layout.vw_specialnew, parent, false);
            viewHolder = new SpecialNewsViewHolder(itemView);
        }else if(viewType == viewTypeNews || viewType == viewTypePicture){
            currentNews = (NewDBMoudle) items.get(currentPosition);
            if(currentNews.getPreviews()!=null &&!("".equals(currentNews.getPreviews()))){
                View itemView = inflater.inflate(R.layout.vw_picturenew, parent, false);
                viewHolder = new PictureNewsViewHolder(itemView);
            }else {
                View itemView = inflater.inflate(R.layout.vw_new, parent, false);
                viewHolder = new NewsViewHolder(itemView);

            }
        }else {
            View itemView = inflater.inflate(R.layout.vw_recycler_load_more, parent, false);
            viewHolder = new NewsFooterViewHolder(itemView);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder!=null||loadState!=LOADING_MORE){
            // Read once per bind and shared by every branch below.
            boolean isWifi = NetworkUtil.isWifi(context);
            boolean isMoveDownload = (Boolean) SpUtil.get("btn_status",context,"isMoveDownload",false);
            // Plain news rows later replace this position tag with the news object itself.
            holder.itemView.setTag(position);
            if (holder instanceof BannerViewHolder) {

                BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                // Only the first entry is shown, and an empty list leaves the view unbound.
                bannerItems = ((TopNew) items.get(position)).getItems();
                if(bannerItems.size()>0){
                    LogUtil.log(TAG,"topList.size()="+bannerItems.size());
                    final NewDBMoudle newBean = (NewDBMoudle) bannerItems.get(0);
                    ImageLoader.getInstance().displayImage(newBean.getCover(),bannerHolder.bannerImage,ImageOptions.getOptions());
                    bannerHolder.bannerTitle.setText(newBean.getTitle());
                    bannerHolder.itemView.setOnClickListener(new NewsOpenListener(this, newBean));
                }
            }else if (holder instanceof NewsViewHolder) {

                final NewsViewHolder viewHolder = (NewsViewHolder) holder;
                currentNews = (NewDBMoudle) items.get(position);
                // When the stored isMoveDownload flag is on and Wi-Fi is not active, a fixed local
                // drawable replaces the cover.
                if(isMoveDownload&& !isWifi){
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_pic, viewHolder.pictureView, ImageOptions.getOptions());
                }else {
                    ImageLoader.getInstance().displayImage(currentNews.getCover(), viewHolder.pictureView, ImageOptions.getOptions());
                }
                // All spaces are stripped from the title, so "A B" shows as "AB".
                viewHolder.titleText.setText(currentNews.getTitle().replaceAll(" ",""));
                // The normal colour is set first because a recycled holder may still carry the
                // read colour of an earlier row. The loop below then overrides it for read news.
                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.col_text_title));

                // Linear scan over all read records on each bind; several matches just set the
                // same colour again.
                for(int i=0;i<readNews.size();i++){
                    if(currentNews.getNewId()==readNews.get(i).getNewId()){
                        viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.col_text_info));
                    }
                }
                // Counts above 99 show the fixed comment_99 text, so 150 and 1000 comments look
                // the same, while 42 shows as 42 followed by the comment string.
                if (currentNews.getCommentsCount()>99) {

                    viewHolder.commentCountText.setText(context.getString(R.string.comment_99)+context.getString(R.string.comment));
                } else {
                    viewHolder.commentCountText.setText(currentNews.getCommentsCount()+context.getString(R.string.comment));
                }
                // The newType value picks a badge: shipin and dujia get their own icons, and any
                // other value, or null, hides the badge.
                if("shipin".equals(currentNews.getNewType())){
                    viewHolder.typeIcon.setImageResource(R.drawable.shipin);
                    viewHolder.typeIcon.setVisibility(View.VISIBLE);
                }else if("dujia".equals(currentNews.getNewType())){
                    viewHolder.typeIcon.setImageResource(R.drawable.dujia);
                    viewHolder.typeIcon.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.typeIcon.setVisibility(View.GONE);
                }
                if (clickListener != null) {
                    holder.itemView.setOnClickListener(new NewsItemClickListener(this, viewHolder));
                }
                viewHolder.itemView.setTag(currentNews);



            }else if(holder instanceof PictureNewsViewHolder){
                final PictureNewsViewHolder viewHolder = (PictureNewsViewHolder) holder;
                currentNews = (NewDBMoudle) items.get(position);
                viewHolder.titleText.setText(currentNews.getTitle());
                viewHolder.commentCountText.setText(currentNews.getCommentsCount()+"跟贴");
                // Indexes 0 to 2 are read below, so previews must hold at least three
                // comma-separated URLs, such as "a,b,c"; any later entries are ignored.
                String[] pictures = currentNews.getPreviews().split(",");
                if(isMoveDownload&& !isWifi){
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_pic, viewHolder.picture1View, ImageOptions.getOptions());
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_pic, viewHolder.picture2View, ImageOptions.getOptions());
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_pic, viewHolder.picture3View, ImageOptions.getOptions());
                }else {
                    ImageLoader.getInstance().displayImage(pictures[0], viewHolder.picture1View, ImageOptions.getOptions());
                    ImageLoader.getInstance().displayImage(pictures[1], viewHolder.picture2View, ImageOptions.getOptions());
                    ImageLoader.getInstance().displayImage(pictures[2], viewHolder.picture3View, ImageOptions.getOptions());
                }
                if (clickListener != null) {
                    holder.itemView.setOnClickListener(new NewsItemClickListener(this, viewHolder));
                }
            }else if(holder instanceof SpecialNewsViewHolder){
                SpecialNewsViewHolder viewHolder = (SpecialNewsViewHolder) holder;
                // Special rows carry no title; only the cover is bound, under the same Wi-Fi rule
                // as the other rows.
                if(isMoveDownload&& !isWifi) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_pic, viewHolder.specialImage, ImageOptions.getOptions());
                }else {
                    ImageLoader.getInstance().displayImage(((SpecialNew) items.get(position)).getCover(), viewHolder.specialImage, ImageOptions.getOptions());
                }
                if (clickListener != null) {
                    holder.itemView.setOnClickListener(new SpecialNewsClickListener(this, viewHolder));
                }
            } else if(holder instanceof NewsFooterViewHolder){


                final NewsFooterViewHolder footerHolder = (NewsFooterViewHolder) holder;
                // Same footer states as CommentAdapter. Other values leave the footer unchanged.
                switch (loadState) {
                    case PULL_UP_LOAD_MORE:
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
    }
    @Override
    public int getItemCount() {
        // With the footer on, one extra row follows the items: 10 items give 11 rows, and position
        // 10 is the footer. A null list gives 0 rows in both modes.
        int count = 0;
        if (showFooter) {
            if (items != null) {
                count = items.size() + 1;
            }
        } else {
            count = items!=null ? items.size() : 0;
        }
        return count;
    }

   @Override
   public int getItemViewType(int position){
       // Saved for onCreateViewHolder, which receives only the type and not the position.
       currentPosition = position;
       int viewType;
       // The last position counts as the footer only when showFooter is on. With 10 items and a
       // footer, position 10 returns viewTypeFooter before the list is read, since items.get(10)
       // would be out of range.
       if (position + 1 == getItemCount() && showFooter) {
           return viewTypeFooter;
       } else {
           int itemType = items.get(position).getListItemType();
           if(itemType==NewListItem.TYPE_TOP_NEW){
               // bannerItem, specialItem and currentNews are also written in onCreateViewHolder,
               // and currentNews in binding too, so each holds whichever item was touched last.
               bannerItem = (TopNew) items.get(position);
               viewType= viewTypeBanner;
           }else if(itemType==NewListItem.TYPE_SPECIAL_NEW){
               specialItem = (SpecialNew)items.get(position);
               viewType= viewTypeSpecial;
           }else if(itemType==NewListItem.TYPE_NORMAL_NEW){
               currentNews = (NewDBMoudle) items.get(position);
               if(currentNews.getPreviews()!=null &&!("".equals(currentNews.getPreviews()))){
                   viewType= viewTypePicture;
               }else {
                   viewType= viewTypeNews;
               }
           }else{
               // Any list item type other than top, special or normal gets the banner view type.
               viewType=viewTypeBanner;
           }

       }

    return viewType;
   }


    public class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        CustomAutoLineTextView titleText;
        ImageView typeIcon;
        TextView commentCountText;

        NewsViewHolder(View v) {
            super(v);
            pictureView = (ImageView) v.findViewById(R.id.il_list_pic);
            titleText = (CustomAutoLineTextView) v.findViewById(R.id.il_list_title);
            typeIcon = (ImageView) v.findViewById(R.id.il_list_typeicon);
            commentCountText = (TextView) v.findViewById(R.id.il_list_commond);
        }
    }
    /**
     * Holder for the three-picture row; its three image views are filled from the first three
     * previews URLs.
     */
    public class PictureNewsViewHolder extends RecyclerView.ViewHolder {
        ImageView picture1View,picture2View,picture3View;
        TextView titleText;
        TextView commentCountText;

        PictureNewsViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.il_picnew_title);
            commentCountText = (TextView) v.findViewById(R.id.il_picnew_commond);
            picture1View = (ImageView) v.findViewById(R.id.il_picnew1);
            picture2View = (ImageView) v.findViewById(R.id.il_picnew2);
            picture3View = (ImageView) v.findViewById(R.id.il_picnew3);


        }
    }

    public class SpecialNewsViewHolder extends RecyclerView.ViewHolder {
        ImageView specialImage;
        SpecialNewsViewHolder(View v) {
            super(v);
            specialImage = (ImageView) v.findViewById(R.id.il_hotnew_special_picview);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;
        TextView bannerTitle;

        BannerViewHolder(View v) {
            super(v);

            bannerImage = (ImageView) v.findViewById(R.id.convenientBanner);
            bannerTitle = (TextView) v.findViewById(R.id.il_hotnew_viewpagertitle);


        }
    }

    public class NewsFooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar loadMoreProgress;
        TextView loadMoreText;

        NewsFooterViewHolder(View v) {
            super(v);
            loadMoreText = (TextView) v.findViewById(R.id.foot_view_item_tv);
            loadMoreProgress = (ProgressBar) v.findViewById(R.id.foot_view_item_progress);
        }
    }

    /**
     * Rebinds every row, not just the footer, because only notifyDataSetChanged is called.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }
    /**
     * Reloads the read records without notifying the list, so titles change colour only when rows
     * are bound again.
     */
    public void loadReadNews(){
        readNews = DataSupport.findAll(ClickNewMoudle.class);
    }
    public int getLoadState() {
        return loadState;
    }

    /**
     * Adds to the list shared with the caller and redraws everything. The footer stays last
     * because getItemCount grows with the list.
     */
    public void appendItems(List<NewListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Receives the clicked view and the row's adapter position taken at click time.
     */
    public interface OnNewsClickListener {
        void onItemClick(View v, int position);
    }
}
