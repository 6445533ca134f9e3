/*
 * Backs a list of baby posts, each row showing the publisher's name and avatar, the text and time,
 * a nine-picture grid or a video thumbnail, a summary of who liked the post, and a nested list of
 * comments. The data is set with setBabyStatesList or extended with addList, and getView binds
 * each row through a cached view holder. The row buttons never edit the list themselves: comment,
 * share, delete and play post a Message to the supplied Handler carrying the row's model and
 * position. The like button calls the API and reports its outcome to the same Handler. A long
 * press on a comment goes to the CommentLongClickListener given at construction.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.anenn.core.view.NoScrollListView;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BabyStateModel;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.utils.ListViewUtils;
import com.bramevia.tea.view.NineGridPicLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Description:宝宝动态
 */
public class BabyStateAdapter extends BaseAdapter {
    /**
     * Null until a list is set or added; getCount treats null as an empty list.
     */
    private ArrayList<BabyStateModel> states;
    private Context context;
    private Handler handler;
    /**
     * Overwritten by every video row that is bound, so it only holds the URLs of the most recently
     * bound video post.
     */
    private String [] urls;
    /**
     * Fixed at construction, so the delete button is shown for every row or for none.
     */
    private boolean showDelete = false;
    /**
     * Scratch value for the row being bound. It is reset at the start of each like check and
     * copied into likedRow before any click listener captures it.
     */
    private boolean liked = false;
    /**
     * Read once from the application when the adapter is built; the like check and both like
     * requests use its id and role type.
     */
    private Account account;
    private CommentLongClickListener listener;


    public BabyStateAdapter(Context context, Handler handler, boolean showDelte, CommentLongClickListener listener) {
        this.context = context;
        this.handler = handler;
        this.showDelete = showDelte;
        this.listener = listener;
        // A later change of account is not seen by this adapter, because the account is fetched
        // only here.
        account = ClientApplication.getInstance().getAccount();
    }

    public void setBabyStatesList(ArrayList<BabyStateModel> babyStates) {
        // Keeps the caller's list as the backing list. Passing null empties the view.
        this.states = babyStates;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<BabyStateModel> data) {
        // Null or empty input is ignored and causes no refresh. Otherwise a backing list is
        // created if needed, and the new items are appended in order.
        if (data != null && data.size() != 0) {
            if (states == null) {
                states = new ArrayList<BabyStateModel>();
            }
            for (BabyStateModel state : data) {
                states.add(state);
            }
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // Expects a list that is already set and a position inside it; later rows shift up by one.
        states.remove(position);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return states == null || states.size() == 0 ? 0 : states.size();
    }

    @Override
    public BabyStateModel getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move after remove or after the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BabyStateViewHolder viewHolder = null;
        // A recycled row reuses the holder stored in its tag, so the findViewById lookups run only
        // once per inflated view.
        if (convertView == null) {
            viewHolder = new BabyStateViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_baby_state, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_state_name);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.tv_state_spreak);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_state_time);
            viewHolder.praiseText = (TextView) convertView.findViewById(R.id.tv_all_praise);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.cv_state_head);
            viewHolder.picGrid = (NineGridPicLayout) convertView.findViewById(R.id.ngp_baby_state_pic);
            viewHolder.praiseButton = (ImageView) convertView.findViewById(R.id.iv_state_praise);
            viewHolder.commentButton = (ImageView) convertView.findViewById(R.id.iv_state_comment);
            viewHolder.shareButton = (ImageView) convertView.findViewById(R.id.iv_state_share);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_state_delete);
            viewHolder.commentListView = (NoScrollListView) convertView.findViewById(R.id.lv_comment);
            viewHolder.videoContainer = (FrameLayout)convertView.findViewById(R.id.fl_video);
            viewHolder.videoThumb = (ImageView)convertView.findViewById(R.id.iv_video_pic);
            viewHolder.playButton = (ImageButton)convertView.findViewById(R.id.ib_play_show);
            viewHolder.dividerView = convertView.findViewById(R.id.v_state_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BabyStateViewHolder) convertView.getTag();
        }
        // The divider is hidden on the first row and shown on every other row, so no line appears
        // above the top post.
        if(position == 0){
            viewHolder.dividerView.setVisibility(View.GONE);
        }else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        final BabyStateModel state  = getItem(position);
        viewHolder.descText.setText(state.getDescription());
        viewHolder.nameText.setText(state.getPublisherName());
        // The stored date is converted to a long and then formatted for display.
        viewHolder.timeText.setText(DateUtils.fromatDate(DateUtils.getLongDate(state.getDate())));
        ImageLoaderUtils.getImageLoader(context).displayImage(state.getAvatar(), viewHolder.headImage, ImageLoaderUtils.getGrayImageOption());
        ArrayList<String> picUrls = new ArrayList<String>();
        // URLs are stored as one semicolon-separated string. For example, "a.jpg;b.jpg" yields two
        // entries, and an empty string yields none.
        if (!"".equals(state.getUrls())) {
            String[] strs = state.getUrls().split(";");
            for (int i = 0; i < strs.length; i++) {
                picUrls.add(strs[i]);
            }
        }
        if(picUrls.size() > 0) {
            //视频还是多图片
            if (state.getType() == 2) {
                viewHolder.videoContainer.setVisibility(View.VISIBLE);
                // The first URL becomes the video thumbnail, and the whole split array is attached
                // to the thumbnail view as its tag.
                urls = state.getUrls().split(";");
                viewHolder.videoThumb.setTag(urls);
                viewHolder.picGrid.setVisibility(View.GONE);
                if(urls.length > 0){
                    ImageLoaderUtils.getImageLoader(context).displayImage(urls[0], viewHolder.videoThumb, ImageLoaderUtils.getGrayImageOption());
                }
            } else {
                //默认图片类型
                viewHolder.videoContainer.setVisibility(View.GONE);
                viewHolder.picGrid.setVisibility(View.VISIBLE);
                viewHolder.picGrid.setUrlList(picUrls);
            }
        }else{
            // Posts without URLs hide both the grid and the video area.
            viewHolder.picGrid.setVisibility(View.GONE);
            viewHolder.videoContainer.setVisibility(View.GONE);
        }
        if (showDelete) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        // Joins the names of the first four likers with commas and then appends the total count.
        // For example, five likes by A to E give "A,B,C,D" followed by the count string formatted
        // with 5.
        String praName = new String();
        liked = false;
        if (state.getLikes() != null && state.getLikes().size() > 0) {
            for (int i = 0; i < state.getLikes().size(); i++) {
                if (i == 0) {
                    praName = state.getLikes().get(i).getUserName();
                } else if (i > 0 && i < 4) {
                    praName = praName + "," + state.getLikes().get(i).getUserName();
                }
            }
            // The current account has liked the post if its id matches the user id of any like.
            for (int i = 0; i < state.getLikes().size(); i++) {
                if (account.getId() == state.getLikes().get(i).getUserId()) {
                    liked = true;
                    break;
                } else {
                    liked = false;
                }
            }
            String praiseCount = String.format(context.getString(R.string.post_like_count), state.getLikes().size());
            viewHolder.praiseText.setVisibility(View.VISIBLE);
            viewHolder.praiseText.setText(praName + praiseCount);
        } else {
            viewHolder.praiseText.setVisibility(View.GONE);
        }
        // Each bind creates a new CommentAdapter for this post's comments, and then sets the
        // nested list's height from its children.
        if (state.getComments() != null && state.getComments().size() > 0) {
            viewHolder.commentListView.setVisibility(View.VISIBLE);
            viewHolder.commentListView.setAdapter(new CommentAdapter(context, state.getComments()));
            ListViewUtils.setListViewHeightBasedOnChildren(viewHolder.commentListView);
            if (listener != null)
                viewHolder.commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            // The position passed here is the index within this post's comment
                            // list, not the post's row. Returning true consumes the long press.
                            listener.onCommentLongClick(BabyStateAdapter.this, state, position);
                        }
                        return true;
                    }
                });
        } else {
            viewHolder.commentListView.setVisibility(View.GONE);
        }

        // Captured for the listener because the liked field is overwritten when the next row is
        // bound.
        final boolean likedRow = liked;
        // praise_down marks a post this account has liked; praise_up marks one it has not.
        if (liked) {
            viewHolder.praiseButton.setImageResource(R.drawable.praise_down);
        } else {
            viewHolder.praiseButton.setImageResource(R.drawable.praise_up);
        }
        viewHolder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's final state: a row the user liked is unliked,
                // any other is liked. Result code 9999 passes the result data to the handler as
                // message 4; any other code sends empty message 7.
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.resultCode == ApiResult.SUCCESS) {
                            Message msg = new Message();
                            msg.what = 4;
                            // On success the handler receives the result data as a string.
                            msg.obj = result.data.toString();
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(7);
                        }
                    }
                };
                if (likedRow) {
                    ApiRequests.postCancelLike(state.getId(), account.getRoleType(), account.getId(), callback);
                } else {
                    // Sends a like for the post that names the publisher and the post's response
                    // user type, along with the current account's role and id.
                    ApiRequests.postLikeOrComment("", state.getId(), state.getResponseUserType(), account.getRoleType(), 1, state.getPublisherId(), account.getId(), callback);
                }
            }
        });
        // Handler codes for the row buttons: 5 comment, 9 share, 6 delete, 8 play. Each carries
        // the model and the position.
        viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendItemMessage(position, 5);
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendItemMessage(position, 9);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sendItemMessage(position, 6);
            }
        });


        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendItemMessage(position, 8);
            }
        });
        return convertView;
    }

    /**
     * Reads the item at click time, so the message carries whatever model sits at that position
     * now, in msg.obj, with the position in arg1.
     */
    private void sendItemMessage(int position, int msgID) {
        Message msg = new Message();
        msg.what = msgID;
        msg.obj = getItem(position);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * Caches the views of one row. It is stored as the row view's tag.
     */
    class BabyStateViewHolder {
        TextView nameText;
        TextView descText;
        TextView timeText;
        TextView praiseText;
        CircleImageView headImage;
        NineGridPicLayout picGrid;
        ImageView praiseButton;
        ImageView commentButton;
        ImageView shareButton;
        ImageView deleteButton;
        NoScrollListView commentListView;
        FrameLayout videoContainer;
        ImageView videoThumb;
        ImageButton playButton;
        View dividerView;
    }

    /**
     * Receives the adapter so that the handler can change or refresh it, along with the post that
     * owns the comment and the comment's index.
     */
    public interface  CommentLongClickListener{
        //当long click的时候
        public void onCommentLongClick(BaseAdapter adapter, BabyStateModel state, int position);
    }
}
