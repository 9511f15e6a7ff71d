/*
 * A compound input row that inflates an icon, a text field and an optional divider from view_input
 * into this LinearLayout and configures them from XML attributes. The constructor reads the
 * attributes, inflates, binds the children and then applies the values, in that order because
 * setData needs the bound views. Callers read trimmed text through getInputText and attach
 * watchers through setTextWatcher.
 */
package com.privolin.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privolin.common.R;
import com.privolin.common.utils.AppUtils;

public class InputView extends LinearLayout {
    private ImageView imInput;
    private EditText edInput;
    private View viewLine;
    private int imResId;
    private int textHintId;
    private int backgroundId;
    private boolean isShowLine;

    public InputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 拿到XML中所有的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        // Defaults when an attribute is absent: no divider, the username icon, the account_login
        // hint and a white background; recycle() follows once all values are copied out.
        isShowLine = typedArray.getBoolean(R.styleable.InputView_isShowLine, false);
        imResId = typedArray.getResourceId(R.styleable.InputView_imRedId, R.drawable.username);
        textHintId = typedArray.getResourceId(R.styleable.InputView_textHint, R.string.account_login);
        backgroundId = typedArray.getResourceId(R.styleable.InputView_background, R.color.white);
        typedArray.recycle();

        // 添加布局
        addView();
        // 绑定View
        findAllViews();
        // 设置数据
        setData();
    }

    /**
     * After each measure the row forces its own params to full width, 60 dp high with 20 dp side
     * margins; the cast needs the parent to supply MarginLayoutParams, and because setLayoutParams
     * requests a new layout these values govern the following pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's own params are adjusted, so a parent of any kind can still read them.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = AppUtils.dip2px(getContext(), 60);
        layoutParams.leftMargin = AppUtils.dip2px(getContext(), 20);
        layoutParams.rightMargin = AppUtils.dip2px(getContext(), 20);
        setLayoutParams(layoutParams);
    }

    private void addView() {
        // attachToRoot is true, so the inflated views become children of this view and
        // findAllViews can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_input, this, true);
    }

    private void findAllViews() {
        edInput = findViewById(R.id.edInput);
        imInput = findViewById(R.id.imInput);
        viewLine = findViewById(R.id.viewLine);
    }

    private void setData() {
        // backgroundId 是资源ID，不是颜色值
        setBackgroundResource(backgroundId);
        viewLine.setVisibility(isShowLine ? VISIBLE : GONE);
        imInput.setImageResource(imResId);
        edInput.setHint(textHintId);
    }

    public String getInputText() {
        return edInput.getText().toString().trim();
    }

    /**
     * Adds rather than replaces, so each call stacks another watcher on the field.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        edInput.addTextChangedListener(textWatcher);
    }
}
