/*
 * Compound LinearLayout that inflates vw_comment_item and binds one CommentList to it. The list's
 * sort decides the header label and its total fills the praise text. The last comment fills the
 * main fields, and when there are several comments the whole list is passed to the FloorView.
 */
package com.valrora.main.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.valrora.main.mvp.model.CommentList;
import com.valrora.main.youxunnew.R;

import java.util.List;

public class PostView extends LinearLayout {

    private static final String TAG = "PostView";

    public PostView(Context context) {
        this(context, null);
    }

    public PostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public PostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * These views are looked up in init once the layout has been inflated.
     */
    private TextView typeView,usernameView,dateView,praiseView;
    private TextView sourceView;
    private ExpandableTextView contentView;
    private CircleImageView avatarView;
    private FloorView floorView;

    private void init(Context context) {
        // Inflating with this view as the root attaches the item's children directly to this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.vw_comment_item,this);

        typeView = (TextView) findViewById(R.id.view_post_type_tv);
        usernameView = (TextView) findViewById(R.id.view_post_username_tv);
        dateView = (TextView) findViewById(R.id.view_post_date_tv);
        praiseView = (TextView) findViewById(R.id.view_post_praise_tv);
        contentView = (ExpandableTextView) findViewById(R.id.view_post_content_tv);
        avatarView = (CircleImageView) findViewById(R.id.view_post_nick_civ);

        floorView = (FloorView) findViewById(R.id.view_post_floor_fv);
    }

    /**
     * The comment list must hold at least one entry. For three comments, the one at index 2 is
     * shown as the main post and all three go to the floor view.
     */
    public void setPost(CommentList commentList){
        setType(commentList);
        setPraise(commentList);
        List<Comment> list = commentList.getComments();
        if(list.size() == 1){
            // With only one comment there is nothing to stack, so the floor view is removed from
            // layout.
            floorView.setVisibility(GONE);
            bindComment(list.get(0));
        }else {
            Log.i(TAG,"执行盖楼");
            Comment comment = list.get(list.size()-1);
            Log.i(TAG,"comment.cotent="+comment.content);
            bindComment(comment);
            floorView.setComments(list);
        }
    }
    private void bindComment(Comment comment){
        contentView.setText(comment.content);
        // The creation time is shown as its raw numeric value.
        dateView.setText(String.valueOf(comment.create_time));
        usernameView.setText(comment.passport.nickname);
        sourceView.setText("来自火星的网游");
        // A fixed drawable is used as the avatar rather than one taken from the comment.
        avatarView.setImageResource(R.drawable.nick1);
    }
    private void setPraise(CommentList commentList){
        // The praise text shows the list's total count.
        praiseView.setText(String.valueOf(commentList.getTotal()));
    }
    private void setType(CommentList commentList){
        CommentList.CommentSort sort = commentList.getSort();
        // NORMAL hides the label, while NEWEST and HOTTEST show a fixed Chinese caption.
        switch (sort){
            case NEWEST:
                typeView.setVisibility(VISIBLE);
                typeView.setText("最新跟帖");
                break;
            case HOTTEST:
                typeView.setVisibility(VISIBLE);
                typeView.setText("热门跟帖");
                break;
            case NORMAL:
                typeView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

}
