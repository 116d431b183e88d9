/*
 * Runs the list actions for the moments screen on the adapter's own data. A like toggle goes to
 * the server and, on success, is written into the matching CircleItem before that row is redrawn.
 * Removing a moment and opening one for its comments use only local data. Every change is followed
 * by an adapter notify so the list shows it.
 */
package com.jalriro.android.activity.friends.presenter;

import android.app.Activity;
import android.content.Intent;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.friends.FriendDeailsActivity;
import com.jalriro.android.activity.friends.adapter.CircleAdapter;
import com.jalriro.android.activity.friends.bean.AddPariseResult;
import com.jalriro.android.activity.friends.bean.CircleItem;
import com.jalriro.android.activity.friends.bean.CommentConfig;
import com.jalriro.android.common.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 朋友圈列表里的操作：点赞/取消点赞、删除动态、回复评论。结果写回适配器的数据并刷新列表。
 */
public class CirclePresenter {

    private final Activity activity;
    private final CircleAdapter adapter;

    public CirclePresenter(Activity activity, CircleAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Likes (isLike 1) or unlikes (0) the moment through Moments/PostMomentsLike; on success the
     * row at circlePosition (a data index, without the header) takes the new state and count.
     *
     * @param userId the signed-in user's id, already encrypted
     */
    public void handleFavort(final int circlePosition, String userId, String momentsId, final int isLike) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("momentsId", momentsId);
        map.put("isLike", String.valueOf(isLike));
        // The request runs on the io scheduler and its reply is observed on the main thread, so
        // onNext may touch the adapter and its views directly.
        RetrofitManager.getInstance(activity).kosMosService.addorcanclezan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AddPariseResult>(new SubscriberOnNextListener<AddPariseResult>() {
                    @Override
                    public void onNext(AddPariseResult result) {
                        if ("0".equals(result.getResult())) {
                            List<CircleItem> datas = adapter.getDatas();
                            // The list may have been replaced or shortened while the request ran,
                            // so a position past its end is dropped rather than updated.
                            if (circlePosition < datas.size()) {
                                CircleItem item = datas.get(circlePosition);
                                // The count moves only when the state really changes: with 5 likes
                                // and isLike 0, a like gives 6; a repeated like leaves 5; an
                                // unlike at 0 stays 0 through the max.
                                if (item.getIsLike() != isLike) {
                                    item.setLikeUserTotalCount(Math.max(0, item.getLikeUserTotalCount() + (isLike == 1 ? 1 : -1)));
                                }
                                item.setIsLike(isLike);
                                // The adapter position is the data index plus
                                // CircleAdapter.HEADVIEW_SIZE, because header rows come before the
                                // moments.
                                adapter.notifyItemChanged(circlePosition + CircleAdapter.HEADVIEW_SIZE);
                            }
                        } else if ("1101".equals(result.getResult())) {
                            // Code "1101" goes to Utils.isChangedPassword with the server message;
                            // any other code shows the message in a dialog.
                            Utils.isChangedPassword(activity, result.getMessage());
                        } else {
                            Utils.showDialog(activity, result.getMessage());
                        }
                    }
                }, activity, false));
    }

    /**
     * Takes the moment out of the list shown. The server protocol has no call to delete a
     * moment, so nothing is sent.
     */
    public void deleteCircle(String circleId) {
        // Removal goes through the iterator so the list can change during the walk; only the first
        // moment with this id is removed, then the method returns.
        Iterator<CircleItem> it = adapter.getDatas().iterator();
        while (it.hasNext()) {
            if (circleId != null && circleId.equals(it.next().getMomentsId())) {
                it.remove();
                // A full refresh, because every later row shifts up by one position.
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Opens the moment the comment belongs to, where its comments are shown. The server protocol
     * has no call to post a comment, so no input box is offered here.
     */
    public void showEditTextBody(CommentConfig config) {
        List<CircleItem> datas = adapter.getDatas();
        // A null config or a position outside the list does nothing; commentPosition, commentType
        // and replyUser are never read.
        if (config == null || config.circlePosition < 0 || config.circlePosition >= datas.size()) {
            return;
        }
        Intent intent = new Intent(activity, FriendDeailsActivity.class);
        intent.putExtra("momentsId", datas.get(config.circlePosition).getMomentsId());
        activity.startActivity(intent);
    }
}
