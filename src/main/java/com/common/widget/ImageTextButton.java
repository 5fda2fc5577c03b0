/*
 * A compound button that inflates an image, a main text and a sub text into itself and styles them
 * from the ImageTextButton XML attributes. The constructor inflates the layout, looks up the three
 * child views and only then calls init, which depends on those fields already being set. init
 * shows either the main text or the image, hiding the other, depending on whether cib_text is
 * empty, and always applies the sub text. The three setters later change the image or main text
 * without revisiting that visibility choice.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.bottomBarLayout.UIUtils;
import com.common.nicedialog.R;

public class ImageTextButton extends LinearLayout {
    private Context mContext;
    private ImageView mImgView;
    private TextView mTextView;
    private TextView mSubText;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
//        初始化view
        LayoutInflater.from(context)
                .inflate(R.layout.widget_image_text_btn, this, true);
        mContext = context;
//        获取控件
        mImgView = findViewById(R.id.img_main);
        mTextView = findViewById(R.id.text_main);
        mSubText = findViewById(R.id.text_sub);
//        读取属性
        init(context, attrs);
    }
    public void init(Context context, AttributeSet attrs){

        // Attributes missing from the XML fall back to defaults: 14sp main text and 10sp sub text
        // (converted to pixels here), the black_66 color for both texts, the def_small image, and
        // 0 for image width and height.
        TypedArray mTypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ImageTextButton);
        String mText = mTypedArray.getString(R.styleable.ImageTextButton_cib_text);
        int textSize = mTypedArray.getDimensionPixelSize(R.styleable.ImageTextButton_cib_text_size,
                UIUtils.sp2px(context, 14));
        int textColor = mTypedArray.getColor(R.styleable.ImageTextButton_cib_text_color,
                UIUtils.getColor(context, R.color.black_66));

        String mSubString = mTypedArray.getString(R.styleable.ImageTextButton_cib_sub_text);
        int subTextSize = mTypedArray.getDimensionPixelSize(R.styleable.ImageTextButton_cib_sub_text_size,
                UIUtils.sp2px(context, 10));
        int subTextColor = mTypedArray.getColor(R.styleable.ImageTextButton_cib_sub_text_color,
                UIUtils.getColor(context, R.color.black_66));

        int imgResId = mTypedArray.getResourceId(R.styleable.ImageTextButton_cib_image,
                R.mipmap.def_small);
        int imgWidth = mTypedArray.getDimensionPixelSize(R.styleable.ImageTextButton_cib_image_width,0);
        int imgHeight = mTypedArray.getDimensionPixelSize(R.styleable.ImageTextButton_cib_image_height,0);

        //设置背景
        Drawable mSBgDrawable = mTypedArray.getDrawable(R.styleable.ImageTextButton_cib_bg);
        // Recycled only after every value, the background drawable included, has been read; no
        // attribute read may follow this call.
        mTypedArray.recycle();
        if (mSBgDrawable != null) setBackground(mSBgDrawable);

        // The sizes are already pixels, so COMPLEX_UNIT_PX keeps them from being scaled a second
        // time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setTextColor(textColor);
        mSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        mSubText.setTextColor(subTextColor);
        // An absent cib_text reads as null, which TextUtils.isEmpty treats like an empty string,
        // so the image is shown; any non-empty text hides the image instead.
        if (TextUtils.isEmpty(mText)){
            mTextView.setVisibility(View.GONE);
            mImgView.setVisibility(View.VISIBLE);
            mImgView.setImageResource(imgResId);
        }else {
            mImgView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(mText);
        }


        // Both dimensions must be non-zero; setting only one keeps the layout's own size. The cast
        // requires the image's parent in widget_image_text_btn to be a FrameLayout, otherwise
        // ClassCastException is thrown.
        if (imgWidth != 0 && imgHeight != 0){
            FrameLayout.LayoutParams imgParam = (FrameLayout.LayoutParams) mImgView.getLayoutParams();
            imgParam.width = imgWidth;
            imgParam.height = imgHeight;
            mImgView.setLayoutParams(imgParam);
        }
        // A missing cib_sub_text gives null here, which leaves the sub text view empty.
        mSubText.setText(mSubString);
    }

    /**
     * Only swaps the drawable; if init hid the image because cib_text was set, it stays hidden.
     */
    public void setImageResource(int resId) {
        mImgView.setImageResource(resId);
    }
    public void setText(String mTextShow) {
        mTextView.setText(mTextShow);
    }

    /**
     * The one-argument TextView.setTextSize takes sp, not the pixels init uses, so passing 14
     * matches the 14sp default look.
     */
    public void setTextSize(float size){
        mTextView.setTextSize(size);
    }

}
