/*
 * A compound input row that inflates a layout with an optional left label and icon, an EditText, a
 * clear button and a show-password checkbox, and configures them from XML attributes. All setup
 * happens in initView, which the two attribute-taking constructors call. After that, a text
 * watcher drives the clear button's visibility and the checkbox swaps the EditText between plain
 * and masked text. Callers read the content with getText, prefill it with setEditText and can
 * switch editing off with setNotEdit.
 */
package cn.com.norronix.jiashan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;

public class HorEditTextView extends RelativeLayout {

    private ImageView iv_iconLeft;
    private EditText editText;
    private TextView tv_left;
    private ImageView iv_clear;
    private CheckBox cb_showPsd;

    private String hint;

    public HorEditTextView(Context context) {
        super(context);
    }

    public HorEditTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public HorEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {

        // Inflating into this attaches the layout's views as children, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_horedittextview, this);

        // Every attribute is read into a local before recycle; the TypedArray must not be touched
        // after that.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorEditTextView);

        iv_iconLeft = findViewById(R.id.iv_iconLeft);
        tv_left = findViewById(R.id.tv_left);//id默认是本层的，所以必须要加findViewById()方法
        iv_clear = findViewById(R.id.iv_clear);
        editText = findViewById(R.id.editText);
        cb_showPsd = findViewById(R.id.cb_showPsd);

        String textLeft = ta.getString(R.styleable.HorEditTextView_textLeft);
        hint = ta.getString(R.styleable.HorEditTextView_hint);
        // -1 marks that no icon was given, and the icon view is then hidden.
        int iconLeft = ta.getResourceId(R.styleable.HorEditTextView_iconLeft, -1);
        // Defaults to plain text; the value goes to setInputType unless it is -1, which leaves the
        // layout's own input type in place.
        int inputType = ta.getInteger(R.styleable.HorEditTextView_inputType, InputType.TYPE_CLASS_TEXT);
        final boolean showClear = ta.getBoolean(R.styleable.HorEditTextView_showClear, false);
        final boolean showEye = ta.getBoolean(R.styleable.HorEditTextView_showEye, false);
        // Length cap defaults to 20 characters and is enforced by the LengthFilter below.
        int maxLength = ta.getInteger(R.styleable.HorEditTextView_maxLength, 20);
        ta.recycle();

        if (TextUtils.isEmpty(textLeft)) {
            tv_left.setVisibility(GONE);
        } else {
            tv_left.setText(textLeft);
            tv_left.setVisibility(VISIBLE);
        }
        if (iconLeft == -1) {
            iv_iconLeft.setVisibility(GONE);
        } else {
            iv_iconLeft.setVisibility(VISIBLE);
            iv_iconLeft.setImageDrawable(context.getResources().getDrawable(iconLeft));
        }

        editText.setHint(hint);
        InputFilter[] filters;

        // Replaces any filters from the layout with just this one; e.g. with maxLength 11, a 12th
        // typed character is rejected.
        filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);

        if (inputType != -1) {
            editText.setInputType(inputType);
        }

        // Starts hidden; afterTextChanged shows it only when showClear is true and the field holds
        // text.
        iv_clear.setVisibility(GONE);

        cb_showPsd.setVisibility(showEye ? VISIBLE : GONE);
        // Checked swaps in the plain-text transformation, unchecked the password one; nothing is
        // applied until the box first changes.
        cb_showPsd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the transformation swap.
            editText.setSelection(editText.getText().toString().length());
        });

        // Clearing fires afterTextChanged with empty text, which hides this button again.
        iv_clear.setOnClickListener(view -> {
            editText.setText("");
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // showClear is captured from the attributes, so with it false the button stays
                // hidden whatever is typed.
                if (editable != null && editable.toString().length() > 0 && showClear) {
                    iv_clear.setVisibility(VISIBLE);
                } else {
                    iv_clear.setVisibility(GONE);
                }
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Returns the hint read from XML, which is null when the attribute is absent.
     */
    public String getHint() {
        return hint;
    }

    public void setNotEdit() {
        editText.setEnabled(false);
    }

    /**
     * Setting text runs the text watcher, so the clear button updates to match.
     */
    public void setEditText(String text) {
        editText.setText(text);
    }
}
