/*
 * Builds a title bar by inflating "view_topbar" into itself. The bar forces full width and a 45dp
 * height and starts with a white background. By default its back frame finishes the hosting
 * Activity, and setLeftBtnClickListener replaces that behaviour. setData applies the title,
 * background colour and optional left drawable from the fields.
 */
package com.privolin.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolin.common.utils.AppUtils;
import com.privolin.common.utils.ResourceUtil;

/**
 * @describe:顶部公共TopBarView
 *
 */
public class TopBarView extends LinearLayout implements View.OnClickListener {
    //Title的资源Id
    private int titleResId;
    //背景颜色
    private int colorId;
    /**
     * Drawable resource placed to the left of the title when isShowIm is true.
     */
    private int resId;
    private TextView tvTitle;
    private FrameLayout imBack;
    private boolean isShowIm;

    public TopBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before findAllViews, because the title and back views only exist
        // once the layout is added.
        addView();
        //初始化各View
        findAllViews();
        setBackgroundColor(Color.parseColor("#FFFFFF"));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //宽度铺满，高度45dp
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
        // Runs after super.onMeasure and rewrites the layout params to full width and 45dp
        // converted to pixels.
        getLayoutParams().height = AppUtils.dip2px(getContext(), 45);
    }
    /**
     * 添加View
     **/
    private void addView() {
        // Because attachToRoot is true, the inflated children are added directly to this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "view_topbar"), this, true);
    }

    private void findAllViews() {
        tvTitle = (TextView) findViewById(ResourceUtil.getId(getContext(), "tvTitle"));
        //左侧按钮
        imBack = (FrameLayout) findViewById(ResourceUtil.getId(getContext(), "imBack"));
        imBack.setOnClickListener(this);

    }

    /*
     * 设置左按钮点击事件
     */
    public void setLeftBtnClickListener(OnClickListener listener){
        // Replaces the default listener, so the Activity is no longer finished unless the new
        // listener does it.
        imBack.setOnClickListener(listener);
    }

    /**
     * 设置数据
     **/
    private void setData() {
        //1、设置Title
        tvTitle.setText(titleResId != -1 ? AppUtils.getString(getContext(), titleResId) : "");

        //2、设置背景颜色
        setBackgroundColor(AppUtils.getColor(getContext(), colorId));

        if (isShowIm){
            Drawable drawable = AppUtils.getDrawable(getContext(),resId);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set first to
            // 55dp by 25dp in pixels.
            drawable.setBounds(0,0, AppUtils.dip2px(getContext(),55),AppUtils.dip2px(getContext(), 25));
            tvTitle.setCompoundDrawables(drawable,null, null,null);
        }
    }

    /**
     * 左侧关闭按钮
     */
    @Override
    public void onClick(View v) {
        // Only an Activity context is finished. With any other context the click does nothing.
        if (getContext() instanceof Activity){
            ((Activity) getContext()).finish();
        }
    }
}
