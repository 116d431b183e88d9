/*
 * Builds rows of payment-option views into a caller's container from a list of PayType constants
 * and forwards row taps to one listener. One shared instance keeps the last container, a copy of
 * the list, the listener and, for checkable rows, the check-mark images, so each addView, addViews
 * or addCheckView call replaces what the previous call recorded. Each row is inflated from a
 * layout, filled by initItemViews from the constant's icon, name and description, and given a
 * click handler. setText later reaches back into the recorded container by list position, and
 * destroys empties the container and drops the listener.
 */
package com.jalriro.android.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付类型的工厂类
 *
 */
public class ViewFactory {
    /**
     * Last PayType tapped in a row built by addViews; it stays null until such a tap happens while
     * a listener is set.
     */
    private PayType mType;

    /**
     * Each constant bundles a name string resource, an icon drawable, a numeric pay type id and a
     * description. Enum constants exist once per process, so the setters change that constant for
     * every row built afterwards anywhere.
     */
    public enum PayType {
        WEIXIN(R.string.pay_type_weixin,
                R.drawable.book_12,
                15,
                ""),
        ALIPAY(R.string.pay_type_zhifubao,
                R.drawable.alipayicon,
                13,
                ""),
        CHUXUKA(R.string.pay_type_chuxuka,
                R.drawable.paystorecardflag,
                16,
                ""),
        YINLIAN(R.string.pay_type_yanlian,
                R.drawable.book_09,
                10,
                ""),
        JINDON(R.string.pay_type_jindon,
                R.drawable.jdpay_logo,
                25,
                ""),
        YIWANTONG(R.string.pay_type_yiwangtong,
                R.drawable.cmbpay,
                26,
                ""),
        YUNSANFU(R.string.pay_type_yusanfu,
                R.drawable.book16,
                24,
                ""),
        ANDROID_PAY(R.string.pay_type_yiwangtong,
                R.drawable.cmbpay,
                23,
                ""),
        K_COINS(R.string.pay_type_k_coins,
                R.drawable.coinicon,
                23,
                ""),;

        private int mTextResId;
        private int mImgResId;
        /**
         * Numeric id returned by getPayTypeId; the values are not distinct, since ANDROID_PAY and
         * K_COINS both hold 23, so this id alone cannot tell those two apart.
         */
        private int mPayTypeId;
        private String mDes;
        /**
         * Runtime display name that, when non-empty, takes the place of the string resource in
         * initItemViews; it starts empty for every constant.
         */
        private String mPayNameStr;
        PayType(int textResId, int imgResId, int payTypeId, String des) {
            mTextResId = textResId;
            mImgResId = imgResId;
            mPayTypeId = payTypeId;
            mDes = des;
            mPayNameStr = "";
        }

        public int getPayTypeId() {
            return mPayTypeId;
        }

        public int getTextResId() {
            return mTextResId;
        }

        public int getImgResId() {
            return mImgResId;
        }

        public String getPayNameStr() {
            return mPayNameStr;
        }

        public void setPayNameStr(String payNameStr) {
            mPayNameStr = payNameStr;
        }
        public void setImgResId(int imgResId){
            mImgResId = imgResId;
        }

        public String getDes() {
            return mDes;
        }

        public void setDes(String des) {
            mDes = des;
        }
    }

    /**
     * Called with the constant of the tapped row; rows do nothing on a tap while no listener is
     * set.
     */
    public interface PayTypeClickListener {
        void onPayClick(PayType payType);
    }

    private List<PayType> mList; // 传进来的需要创建的支付类型列表
    private PayTypeClickListener mPayTypeClickListener;
    /**
     * Container from the last build call; setText and destroys act on it, so they reach only the
     * rows of the latest build.
     */
    @SuppressLint("StaticFieldLeak")
    private ViewGroup mViewGroup;
    /**
     * Check-mark images of rows built by addCheckView, used to reset every mark to unchecked
     * before the tapped row is marked.
     */
    private List<ImageView> mImageViews;

    private ViewFactory() {
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile ViewFactory sInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second null check inside the lock stops two threads from each creating
     * one.
     */
    public static ViewFactory getInstance() {
        if (sInstance == null) {
            synchronized (ViewFactory.class) {
                if (sInstance == null) {
                    sInstance = new ViewFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param list 传进来的支付类型列表
     */
    public void addView(ViewGroup contain, Context context, List<PayType> list,
                        PayTypeClickListener payTypeClickListener) {
        // Appends rows without clearing the container, so two calls on the same container show the
        // list twice; rows use the pay_type_item layout.
        mViewGroup = contain;
        // initData copies the entries, so later changes to the caller's list alter neither the
        // rows built nor the positions setText uses.
        initData(list);
        // The listener is read only at tap time, so replacing it later through
        // setPayTypeClickListener also affects rows already built.
        mPayTypeClickListener = payTypeClickListener;
        for (int i = 0; i < mList.size(); i++) {
            mViewGroup.addView(creatPayItemView(context, mList.get(i)));
        }
    }

    /**
     * 创建新的支付类型
     */
    public void addViews(ViewGroup contain, Context context, List<PayType> list,
                         PayTypeClickListener payTypeClickListener) {
        mViewGroup = contain;
        initData(list);
        // Unlike addView, old children are removed first, so repeated calls replace the rows
        // instead of adding to them.
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
        }
        mPayTypeClickListener = payTypeClickListener;

        for (int i = 0; i < mList.size(); i++) {
            // These rows also record the tapped type in mType, which getType returns.
            mViewGroup.addView(creatCheckPayItemViews(context, mList.get(i)));
        }
    }

    public PayType getType() {
        return mType;
    }


    @SuppressLint("SetTextI18n")
    private ViewGroup creatCheckPayItemViews(@NonNull Context context,
                                             @NonNull final PayType payType) {
        // Inflating with no parent and attachToRoot false returns the layout root unattached, so
        // the caller's addView attaches it.
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater
                .from(context)
                .inflate(R.layout.create_order_sccess_payitem, null, false);

        ImageView ivIcon = (ImageView) viewGroup
                .findViewById(R.id.iv_paytype_icon);
        TextView tvTypeName = (TextView) viewGroup
                .findViewById(R.id.tv_paytype_name);
        TextView tvFavourable = (TextView) viewGroup
                .findViewById(R.id.tv_paytype_favour);

        initItemViews(context, payType, ivIcon, tvTypeName, tvFavourable);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayTypeClickListener != null) {
                    // mType is set only when a listener exists, so a tap with no listener leaves
                    // the previous selection in place.
                    mType = payType;
                    mPayTypeClickListener.onPayClick(payType);
                }
            }
        });
        return viewGroup;
    }

    public PayTypeClickListener getPayTypeClickListener() {
        return mPayTypeClickListener;
    }

    public void setPayTypeClickListener(PayTypeClickListener payTypeClickListener) {
        mPayTypeClickListener = payTypeClickListener;
    }

    /**
     * Reuses one list across calls by clearing and then copying, so a null input leaves it empty
     * and the build loops add no rows.
     */
    private void initData(List<PayType> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    @SuppressLint("SetTextI18n")
    private ViewGroup creatPayItemView(@NonNull Context context,
                                       @NonNull final PayType payType, int layoutId) {
        // Inflates the layout the caller names; apart from that it matches the two-argument
        // overload.
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater
                .from(context)
                .inflate(layoutId, null, false);

        ImageView ivIcon = (ImageView) viewGroup
                .findViewById(R.id.iv_paytype_icon);
        TextView tvTypeName = (TextView) viewGroup
                .findViewById(R.id.tv_paytype_name);
        TextView tvFavourable = (TextView) viewGroup
                .findViewById(R.id.tv_paytype_favour);
        initItemViews(context, payType, ivIcon, tvTypeName, tvFavourable);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayTypeClickListener != null) {
                    mPayTypeClickListener.onPayClick(payType);
                }
            }
        });
        return viewGroup;
    }

    @SuppressLint("SetTextI18n")
    private ViewGroup creatPayItemView(@NonNull Context context,
                                       @NonNull final PayType payType) {
        // Default row for addView; its click handler forwards the tap but, unlike the addViews
        // row, does not update mType.
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater
                .from(context)
                .inflate(R.layout.pay_type_item, null, false);

        ImageView ivIcon = (ImageView) viewGroup
                .findViewById(R.id.iv_paytype_icon);
        TextView tvTypeName = (TextView) viewGroup
                .findViewById(R.id.tv_paytype_name);
        TextView tvFavourable = (TextView) viewGroup
                .findViewById(R.id.tv_paytype_favour);
        initItemViews(context, payType, ivIcon, tvTypeName, tvFavourable);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayTypeClickListener != null) {
                    mPayTypeClickListener.onPayClick(payType);
                }
            }
        });
        return viewGroup;
    }

    /**
     * Fills one row. ALIPAY with an empty payNameStr shows the pay_type_zhifubao string, and with
     * payNameStr set it shows that text instead.
     */
    private void initItemViews(@NonNull Context context,
                               @NonNull PayType payType, ImageView ivIcon,
                               TextView tvTypeName, TextView tvFavourable) {
        ivIcon.setImageResource(payType.getImgResId());
        // ANDROID_PAY always shows payNameStr, even when empty, so its name is blank until
        // setPayNameStr is called.
        if (payType == PayType.ANDROID_PAY){
            tvTypeName.setText(payType.getPayNameStr());
        }else {
            String payNameStr = payType.getPayNameStr();
            if (TextUtils.isEmpty(payNameStr)){
                tvTypeName.setText(context.getString(payType.getTextResId()));
            }else {
                payNameStr = "" + payNameStr;
                tvTypeName.setText(payNameStr);
            }
        }
        // An empty description hides the favour view; a non-empty one sets the text but leaves
        // visibility as the layout has it.
        if (TextUtils.isEmpty(payType.getDes())) {
            tvFavourable.setVisibility(View.GONE);
        } else {
            tvFavourable.setText(payType.getDes());
        }
    }

    /**
     * 创建带有选择状态的支付方式
     */
    public void addCheckView(ViewGroup contain, Context context, List<PayType> list,
                             PayTypeClickListener payTypeClickListener, int checkPosition,
                             String coins) {
        mViewGroup = contain;
        initData(list);
        // Clearing the image list first drops the marks of earlier rows, so a tap here resets only
        // the rows of this build.
        iniImagViews();
        mPayTypeClickListener = payTypeClickListener;
        // checkPosition is compared with each list index, so a value outside 0..size-1 leaves
        // every row unchecked; coins is used only by the K_COINS row.
        for (int i = 0; i < mList.size(); i++) {
            boolean isCheck = false;
            if (i == checkPosition) {
                isCheck = true;
            }
            mViewGroup.addView(
                    creatCheckPayItemView(context, mList.get(i), isCheck, coins));
        }
    }

    private void iniImagViews() {
        if (mImageViews == null) {
            mImageViews = new ArrayList<>();
        }
        mImageViews.clear();
    }

    @SuppressLint("SetTextI18n")
    private ViewGroup creatCheckPayItemView(@NonNull Context context,
                                            @NonNull final PayType payType, boolean isCheck,
                                            String coins) {
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater
                .from(context)
                .inflate(R.layout.pay_type_item_check, null, false);

        // This layout uses its own view ids, so the icon, name and description views are found
        // under ids different from the other row layouts before initItemViews fills them.
        ImageView ivIcon = (ImageView) viewGroup
                .findViewById(R.id.kpay_icon);
        final ImageView ivCheckState = (ImageView) viewGroup
                .findViewById(R.id.storecardpay);

        TextView tvTypeName = (TextView) viewGroup
                .findViewById(R.id.kcoinpay);
        TextView tvCoins = (TextView) viewGroup
                .findViewById(R.id.kcoin_sum);
        TextView tvDescription = (TextView) viewGroup
                .findViewById(R.id.tvDescription);

        initItemViews(context, payType, ivIcon, tvTypeName, tvDescription);
        if (payType == PayType.K_COINS) {
            // A null or empty coins string is formatted into the resource as "0".
            String leftCoins = context.getString(R.string.mem_car_upgrate_k_coins_left,
                    TextUtils.isEmpty(coins) ? "0" : coins);
            tvCoins.setText(leftCoins);
        }
        if (isCheck) {
            ivCheckState.setImageResource(R.drawable.cardupchoose_click);
        } else {
            ivCheckState.setImageResource(R.drawable.cardupchoose);
        }
        // Each row's mark is registered so that any later tap in this build can reset it.
        mImageViews.add(ivCheckState);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the marks change; every registered mark is reset to
                // unchecked and then this row's mark is set, giving single selection. With no
                // listener, a tap changes no mark.
                if (mPayTypeClickListener != null) {
                    mPayTypeClickListener.onPayClick(payType);
                    if (mImageViews != null) {
                        for (ImageView view1 : mImageViews) {
                            view1.setImageResource(R.drawable.cardupchoose);
                        }
                    }
                    ivCheckState.setImageResource(R.drawable.cardupchoose_click);
                }
            }
        });

        return viewGroup;
    }

    /**
     * Shows text in the favour view of each row whose list entry is payType, matching rows to
     * container children by index; this holds only while the container's children line up with
     * mList from the last build. Every row holding a duplicate entry is updated.
     */
    public void setText(@NonNull String text, @NonNull PayType payType) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) == payType) {
                    // getChildAt returns null past the last child, which the next line guards
                    // against.
                    ViewGroup row = (ViewGroup) mViewGroup.getChildAt(i);
                    TextView tvFavourableView = row == null ? null : getTvFavourableView(row);
                    if (tvFavourableView != null) {
                        tvFavourableView.setVisibility(View.VISIBLE);
                        tvFavourableView.setText(text);
                    }
                }
            }
        }
    }

    /**
     * Removes the rows and drops the listener but keeps mList and mImageViews; setText afterwards
     * finds no child for any entry and changes nothing.
     */
    public void destroys() {
        // Exceptions thrown while clearing are logged rather than passed to the caller.
        try {
            if (mViewGroup != null) {
                mViewGroup.removeAllViews();
            }
            if (mPayTypeClickListener != null) {
                mPayTypeClickListener = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ex", " ViewFactory destroys error");
        }
    }

    /**
     * Expects the row's first child to be a ViewGroup and searches only that group's direct
     * children for tv_paytype_favour, returning the last match or null; a favour view nested
     * deeper is not found.
     */
    @Nullable
    private TextView getTvFavourableView(@NonNull ViewGroup viewGroup) {
        TextView textView =null;
        ViewGroup rl = (ViewGroup) viewGroup.getChildAt(0);
        for (int i = 0; i < rl.getChildCount(); i++) {
            if (rl.getChildAt(i).getId() == R.id.tv_paytype_favour) {
                 textView = (TextView) rl.getChildAt(i);
            }
        }
        return textView;
    }


}
