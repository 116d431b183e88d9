/*
 * Feeds a moments feed into a RecyclerView: adapter position 0 is a header showing hot data, and
 * each later position p shows the post at datas index p - 1, so the count is the post count plus
 * one. onBindViewHolder fills each post row with avatar, name, relative time, topic, hotel
 * location, text, likes and comments. It wires taps to start activities or to call the
 * CirclePresenter set through setCirclePresenter. Likes, replies and deletes are only forwarded to
 * that presenter, so those taps do nothing while none is set. The bind also toggles MainActivity's
 * go-to-top view by position.
 */
package com.jalriro.android.activity.friends.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalriro.android.R;

import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.activity.friends.FriendCircleTopicListActivity;
import com.jalriro.android.activity.friends.ImagePagerActivity;
import com.jalriro.android.activity.friends.MainActivity;
import com.jalriro.android.activity.friends.OtherPersonDetailsActivity;
import com.jalriro.android.activity.friends.PersonalDetailsActivity;
import com.jalriro.android.activity.friends.adapter.viewholder.CircleViewHolder;
import com.jalriro.android.activity.friends.adapter.viewholder.ImageViewHolder;
import com.jalriro.android.activity.friends.bean.CircleItem;
import com.jalriro.android.activity.friends.bean.CommentConfig;
import com.jalriro.android.activity.friends.bean.CommentItem;
import com.jalriro.android.activity.friends.bean.FavortItem;
import com.jalriro.android.activity.friends.bean.FriendHotBean;
import com.jalriro.android.activity.friends.bean.MembersInforBean;
import com.jalriro.android.activity.friends.bean.PhotoInfo;
import com.jalriro.android.activity.friends.presenter.CirclePresenter;
import com.jalriro.android.activity.friends.utils.GlideCircleTransform;
import com.jalriro.android.activity.friends.utils.UrlUtils;
import com.jalriro.android.activity.friends.widgets.CommentListView;
import com.jalriro.android.activity.friends.widgets.ExpandTextView;
import com.jalriro.android.activity.friends.widgets.FriendCirleRedView;
import com.jalriro.android.activity.friends.widgets.MultiImageView;
import com.jalriro.android.activity.friends.widgets.PraiseListView;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.FriendDateUtil;
import com.jalriro.android.tools.JalriRoTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现适配器
 */
public class CircleAdapter extends BaseRecycleViewAdapter {

    /**
     * View type of the header row at adapter position 0; post rows use type 2.
     */
    public static final int TYPE_HEAD = 0;


    /**
     * Number of header rows placed before the posts, matching the offset of one used when indexing
     * datas.
     */
    public static final int HEADVIEW_SIZE = 1;
    private static final int STATE_IDLE = 0;
    private CirclePresenter presenter;
    private int videoState = STATE_IDLE;
    /**
     * Time of the last accepted like tap in milliseconds; it is shared by all rows, so a tap on
     * any post within 700 ms of the last accepted tap on any post is ignored.
     */
    private long mLasttime = 0l;
    /**
     * Starts empty so the header can bind before setHotData is called.
     */
    public ArrayList<FriendHotBean.HotDataBean> hotData = new ArrayList<>();
    public MembersInforBean membersInforBean;
    private Context context;

    /**
     * Only the context is stored; image taps cast it to MainActivity, so it must be that activity
     * for the image pager to open.
     */
    public CircleAdapter(Context context, int tYPE_COMMENT) {
        super();
        this.context = context;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public void setMemberInfor(MembersInforBean membersInfor) {
        this.membersInforBean = membersInfor;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; every other position gets type 2, the only post type
        // onCreateViewHolder builds.
        int type = 0;
        if (position == 0) {
            type = TYPE_HEAD;
        } else {
            CircleItem circleItem = datas.get(position - 1);
            type = 2;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the header type and type 2 produce a holder here; any other view type would leave
        // holder null.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            holder = new HeaderHotViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_circle_item, parent, false);
            switch (viewType) {
                case 2:
                    holder = new ImageViewHolder(view);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the adapter position set during bind, header included, so
                            // the first post reports 1, not 0.
                            itemListener.onItemClick((Integer) v.getTag());
                        }
                    });

                    break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The go-to-top control is hidden while any of the first four rows (header and three
        // posts) is bound and shown from position 4 on; this touches a static view on MainActivity
        // on every bind.
        if (position < 4) {
            MainActivity.gototop.setVisibility(View.GONE);
        } else {
            MainActivity.gototop.setVisibility(View.VISIBLE);
        }

        if (getItemViewType(position) == TYPE_HEAD) {
            HeaderHotViewHolder holder = (HeaderHotViewHolder) viewHolder;
            if (hotData != null) {
                holder.hot.setData(hotData);
            }
        } else {
            // Shift past the header: adapter position 1 maps to post 0 in datas.
            final int circlePosition = position - 1;
            final CircleViewHolder holder = (CircleViewHolder) viewHolder;
            final CircleItem circleItem = datas.get(circlePosition);
            final String circleId = circleItem.getMomentsId();
            final String name = circleItem.getMomentsUser().getNickname();
            final String headImg = circleItem.getMomentsUser().getHeaderImgUrl();
            final String favnum = circleItem.getLikeUserTotalCount() + "";
            final String content = circleItem.getContent();
            final String createTime = circleItem.getCreateTime();
            final List<FavortItem> favortDatas = circleItem.getLikeUserData();
            final List<CommentItem> commentsDatas = circleItem.getRemarkData();

            final boolean hasFavort = circleItem.hasFavort();
            final boolean hasComment = circleItem.hasComment();
            Glide.with(context)
                    .load(headImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.frienduserimage)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.headIv);
            holder.nameTv.setText(name);
            holder.timeTv.setText(createTime);
            // Tag read by the item click listener created in onCreateViewHolder.
            holder.itemView.setTag(position);
            // createTime must be in yyyy-MM-dd HH:mm:ss form; then the time view shows the
            // difference from now as FriendDateUtil words it, while on a parse failure that view
            // keeps whatever text it had from its last bind.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date enddate;
            try {
                enddate = (java.util.Date) sDateFormat.parse(circleItem.getCreateTime());
                holder.time.setText(FriendDateUtil.timeDiffText(enddate, new java.util.Date()));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // Only the first topic is shown, wrapped in # marks; with no topics, or a null or
            // empty first topic name, the label is hidden.
            if(circleItem.getTopicData().size()>0){
                if(circleItem.getTopicData().get(0).getTopicName()!=null&& !"".equals(circleItem.getTopicData().get(0).getTopicName())){
                    holder.topicname.setVisibility(View.VISIBLE);
                    holder.topicname.setText("#"+circleItem.getTopicData().get(0).getTopicName()+"#");
                }else {
                    holder.topicname.setVisibility(View.GONE);
                }
            }else {
                holder.topicname.setVisibility(View.GONE);
            }
            holder.topicname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check runs again at tap time; the first topic's id, name, image
                    // path and like count go to the topic list screen.
                    if(circleItem.getTopicData().size()>0){
                        Intent intent =new Intent(context, FriendCircleTopicListActivity.class);
                        intent.putExtra("topicId",circleItem.getTopicData().get(0).getTopicId());
                        intent.putExtra("topicname",circleItem.getTopicData().get(0).getTopicName());
                        intent.putExtra("topicimgpath",circleItem.getTopicData().get(0).getImgPath());
                        intent.putExtra("topicinum",circleItem.getTopicData().get(0).getLikeCount());
                        context.startActivity(intent);
                    }
                }
            });

            holder.tvHotelName.setText(circleItem.getHotelName());
            // An audit state of "1" shows a pending-review label on the post; any other value
            // hides it.
            if ("1".equals(circleItem.getAuditState())) {
                holder.friendstate.setVisibility(View.VISIBLE);
                holder.friendstate.setText("待审核");
            } else {
                holder.friendstate.setVisibility(View.GONE);
            }
            // A non-empty hotel code marks the location as a linked hotel, with darker text,
            // shaded background and a location icon; otherwise the text is grey with a no-location
            // icon. getHotelCode must not return null here.
            if (circleItem.getHotelCode().length() > 0) {
                holder.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend5e5e5e));
                holder.llLocation.setBackgroundColor(context.getResources().getColor(R.color.textf7f7f7));
                holder.tvhotelimg.setImageResource(R.drawable.friend_location);
            } else {
                holder.tvHotelName.setTextColor(context.getResources().getColor(R.color.friend_gray));
                holder.llLocation.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvhotelimg.setImageResource(R.drawable.friend_locationno);
            }
            holder.llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (circleItem.getHotelCode().length() > 0) {
                        // Records the discovery source with this moment id before opening the
                        // hotel page, which gets the hotel code and coordinates with an empty
                        // price and activity id.
                        JalriRoTools.setOrderTypeId(context, "发现", circleItem.getMomentsId());
                        Intent intent = new Intent(context, HotelDetailsActivity.class);
                        intent.putExtra("hotelId", circleItem.getHotelCode());
                        intent.putExtra("longitude", circleItem.getLongitude());
                        intent.putExtra("latitude", circleItem.getLatitude());
                        intent.putExtra("price", "");
                        intent.putExtra("activityId", "");
                        intent.putExtra("ischoseninght", false);
                        context.startActivity(intent);
                    }
                }
            });
            // The expand state lives on the item, so a recycled view shows a post expanded or
            // collapsed as the user left it.
            if (!TextUtils.isEmpty(content)) {
                holder.contentTv.setExpand(circleItem.isExpand());
                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        circleItem.setExpand(isExpand);
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(content));
            }

            holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            // The delete button is hidden on every bind; a tap on it passes this moment's id to
            // the presenter.
            holder.deleteBtn.setVisibility(View.GONE);
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != presenter) {
                        presenter.deleteCircle(circleId);
                    }
                }
            });

            //init digs and comments
            if (hasFavort || hasComment) {
                if (hasFavort) {//点赞列表
                    holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                        @Override
                        public void onClick(int postion) {
                        }
                    });
                    holder.praiseListView.setDatas(favortDatas);
                    // The praise list shows the likers passed to setDatas, while the number comes
                    // from the item's total like count.
                    holder.praiseListView.setFavoritnum(favnum);
                    holder.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseListView.setVisibility(View.GONE);
                }

                if (hasComment) {

                    holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {//评论列表
                        @Override
                        public void onItemClick(int commentPosition) {
                            CommentItem commentItem = commentsDatas.get(commentPosition);
                            try {
                                // A reply is offered only for a comment written by someone else:
                                // the logged-in user id is encrypted with DesEncrypt and compared
                                // with the commenter's card number. If encryption throws, the
                                // error is printed and the tap does nothing.
                                if (!DesEncrypt.encrypt(LoginState.getUserId(context)).equals(commentItem.getFromUser().getCardNo())) {//评论不是自己的　可以进行回复
                                    if (presenter != null) {
                                        // The config tells the presenter which post and which
                                        // comment the reply belongs to, with the comment's target
                                        // user as the one replied to.
                                        CommentConfig config = new CommentConfig();
                                        config.circlePosition = circlePosition;
                                        config.commentPosition = commentPosition;
                                        config.commentType = CommentConfig.Type.REPLY;
                                        config.replyUser = commentItem.getToUser();
                                        presenter.showEditTextBody(config);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                        }
                    });
                    holder.commentList.setDatas(commentsDatas);
                    // The label shows the item's total comment count, not the size of the list
                    // passed to setDatas.
                    holder.comment_num.setText("共有" + circleItem.getRemarkTotalCount() + "条评论");
                    holder.commentList.setVisibility(View.VISIBLE);
                    holder.comment_num.setVisibility(View.VISIBLE);
                } else {
                    holder.commentList.setVisibility(View.GONE);
                    holder.comment_num.setVisibility(View.GONE);
                }

                // The block holding likes and comments is shown when either one exists and hidden
                // when both are empty.
                holder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }
            // The divider between likes and comments appears only when both exist.
            holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);
            if (datas.get(circlePosition).getIsLike() == 1) {
                holder.ivPraise.setImageResource(R.drawable.newszan_clickred);
            } else {
                holder.ivPraise.setImageResource(R.drawable.imgaddgrey);
            }
            holder.tvPraiseNummber.setText(datas.get(circlePosition).getLikeUserTotalCount() + "");
            holder.tvCommentNummber.setText(datas.get(circlePosition).getRemarkTotalCount() + "");
            holder.llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long nowtime = System.currentTimeMillis();
                    // A tap counts only if at least 700 ms have passed since the last accepted
                    // tap; for taps at 1000 ms and 1500 ms, only the first is handled. The flag
                    // passed to handleFavort is 1 to like when isLike is not 1, and 0 to unlike
                    // when it is.
                    if (nowtime - mLasttime >= 700) {
                        mLasttime = System.currentTimeMillis();
                        if (presenter != null) {
                            if (datas.get(circlePosition).getIsLike() != 1) {
                                try {
                                    presenter.handleFavort(circlePosition, DesEncrypt.encrypt(LoginState.getUserId(context)), datas.get(circlePosition).getMomentsId(), 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    presenter.handleFavort(circlePosition, DesEncrypt.encrypt(LoginState.getUserId(context)), datas.get(circlePosition).getMomentsId(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

            holder.urlTipTv.setVisibility(View.GONE);

            switch (holder.viewType) {
                case 2:
                    // The instanceof check guards the cast, so a type 2 holder that is not an
                    // ImageViewHolder gets no avatar or image handling.
                    if (holder instanceof ImageViewHolder) {
                        final ImageViewHolder imageHolder = (ImageViewHolder) holder;
                        final List<PhotoInfo> photos = circleItem.getPictureData();
                        imageHolder.llHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The author's card number is decrypted and compared with the
                                // logged-in user id to choose the own-profile or other-profile
                                // screen; if decryption fails, CardNo stays null and the
                                // other-profile screen opens. The extra carries the card number as
                                // stored, not decrypted.
                                String CardNo = null;
                                Intent intent = null;
                                try {
                                    CardNo = DesEncrypt.decrypt(datas.get(circlePosition).getMomentsUser().getCardNo());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (CardNo != null && CardNo.equals(LoginState.getUserId(context))) {
                                    intent = new Intent(context, PersonalDetailsActivity.class);

                                } else {
                                    intent = new Intent(context, OtherPersonDetailsActivity.class);
                                }
                                intent.putExtra("queryCardNo", datas.get(circlePosition).getMomentsUser().getCardNo());
                                context.startActivity(intent);
                            }
                        });
                        // With no photos the image grid is hidden, so a recycled view cannot show
                        // the previous post's images.
                        if (photos != null && photos.size() > 0) {
                            imageHolder.multiImageView.setVisibility(View.VISIBLE);
                            imageHolder.multiImageView.setList(photos);
                            imageHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The tapped thumbnail's measured size and every photo URL go
                                    // to the pager, which opens at the tapped index.
                                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                    List<String> photoUrls = new ArrayList<String>();
                                    for (PhotoInfo photoInfo : photos) {
                                        photoUrls.add(photoInfo.getUrl());
                                    }
                                    ImagePagerActivity.startImagePagerActivity((MainActivity) context, photoUrls, position, imageSize);
                                }
                            });
                        } else {
                            imageHolder.multiImageView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty datas still shows the header row.
        return datas.size() + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Replaces the header data; it shows only when the header row is bound again, and a null list
     * leaves the header view as it was on that bind.
     */
    public void setHotData(ArrayList<FriendHotBean.HotDataBean> modelList) {
        hotData = modelList;

    }


    /**
     * Holds the header's hot view, which is filled from hotData on bind.
     */
    public class HeaderHotViewHolder extends RecyclerView.ViewHolder {
        public FriendCirleRedView hot;

        public HeaderHotViewHolder(View itemView) {
            super(itemView);
            hot = (FriendCirleRedView) itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Holder for a profile-style row with a title, left and right areas, avatar, nickname and a
     * signature with an edit icon, all looked up by id from the given view.
     */
    public class FriendDeatilsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout leftLayout;
        public RelativeLayout rightLayout;
        public ImageView imageView;
        public TextView nickName;
        public LinearLayout signlinear;
        public TextView sign;
        public ImageView signedit;

        public FriendDeatilsViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            leftLayout = (RelativeLayout) itemView.findViewById(R.id.left_layout);
            rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_layout);
            imageView = (ImageView) itemView.findViewById(R.id.head_view);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);

            signlinear = (LinearLayout) itemView.findViewById(R.id.signature);
            sign = (TextView) itemView.findViewById(R.id.sign);
            signedit = (ImageView) itemView.findViewById(R.id.signedit);


        }
    }

}
