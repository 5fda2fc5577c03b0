/*
 * A compound view of one image and one text, inflated from widget_rio_img_text and sized from
 * RioImgText XML attributes. The constructor inflates the layout, finds both children and calls
 * init, which reads the attributes, makes the image square and spaces the text with equal top and
 * bottom margins. The setters later replace the image, text or text size without redoing that
 * layout. DialogHelper's share dialogs use it for each share entry.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.nicedialog.R;
import com.common.view.utils.SizeUtil;

public class RioImgText extends LinearLayout{

    //声明控件
    private ImageView mImgView = null;
    private TextView mTextView = null;
    private Context mContext;


    public RioImgText(Context context, AttributeSet attrs) {
        super(context, attrs);
//        初始化view
        LayoutInflater.from(context)
                .inflate(R.layout.widget_rio_img_text, this, true);
        mContext = context;

//        获取控件
        mImgView = findViewById(R.id.img);
        mTextView = findViewById(R.id.text);

//        读取属性
        init(context, attrs);
    }

    /**
     * 初始化自定义控件的属性
     */
    public void init(Context context, AttributeSet attrs){
        //获取自定义属性
        TypedArray mTypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.RioImgText);
        // Defaults when an attribute is absent: the def_small image, a 43dp square image, 12dp
        // text and a 6dp text margin, each converted to pixels with SizeUtil.dip2px.
        String mText = mTypedArray.getString(R.styleable.RioImgText_rit_text);
        int ImgDrableId = mTypedArray.getResourceId(R.styleable.RioImgText_rit_image,
                R.mipmap.def_small);
        int imgSize = mTypedArray.getDimensionPixelSize(R.styleable.RioImgText_rit_image_size,
                SizeUtil.dip2px(context,43));
        int textSize = mTypedArray.getDimensionPixelSize(R.styleable.RioImgText_rit_text_size,
                SizeUtil.dip2px(context, 12));
        int textTop = mTypedArray.getDimensionPixelSize(R.styleable.RioImgText_rit_text_top,
                SizeUtil.dip2px(context, 6)
        );
        // Recycled after the last read; the values live on in the locals above.
        mTypedArray.recycle();

        mImgView = findViewById(R.id.img);
        mTextView = findViewById(R.id.text);

        //设置数据
        mImgView.setImageResource(ImgDrableId);
        // The unqualified LayoutParams is LinearLayout.LayoutParams, so the image's parent must be
        // a LinearLayout or the cast throws. Width and height both take imgSize, so the image is
        // always square, and its vertical margins are zeroed.
        LayoutParams mLayoutImg = (LayoutParams) mImgView.getLayoutParams();
        mLayoutImg.height = imgSize;
        mLayoutImg.width = imgSize;
        mLayoutImg.bottomMargin = 0;
        mLayoutImg.topMargin = 0;
        mImgView.setLayoutParams(mLayoutImg);
        LayoutParams mLayoutTv = (LayoutParams) mTextView.getLayoutParams();
        // The same textTop goes above and below the text, e.g. the 6dp default puts 6dp on each
        // side.
        mLayoutTv.topMargin = textTop;
        mLayoutTv.bottomMargin = textTop;
        // Pixel unit because textSize was already converted; setTextSize(float) below takes sp
        // instead.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mTextView.setText(mText);

    }

    /**
     * 设置图片资源文件
     */
    public void setImageResource(int resId) {
        mImgView.setImageResource(resId);
    }

    /**
     * 设置文字
     */
    public void setText(String mTextShow) {
        mTextView.setText(mTextShow);
    }

    /**
     * 设置文字尺寸
     */
    public void setTextSize(float size){
        // Size is in sp here, not pixels as in init.
        mTextView.setTextSize(size);
    }
}
