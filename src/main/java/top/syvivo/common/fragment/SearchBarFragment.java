/*
 * A search bar built around an input field with back/done, search and clear controls. initListener
 * routes those controls to onClick, shows the search icon while the text is non-empty, optionally
 * shows the clear control, and passes text changes and the IME search action to the registered
 * listeners. setMode picks between the back icon (0) and the done text (1); both finish the
 * activity unless setBackBtnClickListener replaces their handler. setClickListener instead turns
 * the field into a tap target that consumes touches. The setters use binding, so the view has to
 * exist before they are called.
 */
package top.syvivo.common.fragment;

import android.support.annotation.DimenRes;
import android.text.Editable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.input.SimpleTextWatcher;
import app.databinding.SearchBarBinding;

import top.syvivo.common.MyApplication;
import top.syvivo.common.base.MyBaseFragment;
import top.syvivo.common.util.MyViewUtils;

/**
 * 搜索框
 */
public class SearchBarFragment extends MyBaseFragment<SearchBarBinding> implements View.OnClickListener {
    //是否显示清空按钮
    private boolean showClearButton = false;
    private OnInputTextChangeListener inputTextChangeListener;
    private OnClickSearchListener clickSearchListener;
    private int mode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_bar;
    }
    public interface OnClickSearchListener{
        /**
         *
         * @param text 输入框的文本
         */
        void onClickSearch(String text);
    }
    public interface OnInputTextChangeListener{
        void onTextChanged(String text);
    }
    @Override
    public void initData() {
        //禁止表情开关
        MyViewUtils.inhibitInputEmoticon(binding.searchInput);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_icon:
            case R.id.result_text:
                // The back icon and the done text both close the hosting activity by default.
                getActivity().finish();
                break;
            case R.id.search_icon:
                // The text is trimmed, so "  cafe " is reported as "cafe" and input made only of
                // spaces is reported as "".
                if (clickSearchListener != null) clickSearchListener.onClickSearch(binding.searchInput.getText().toString().trim());
                break;
            case R.id.hint_text:
                // hint_text works as the clear control; clearing fires afterTextChanged with "",
                // which hides the search icon and, with showClearButton on, this control as well.
                binding.searchInput.setText("");
                break;
        }
    }
    /**
     * 设置返回按钮的监听
     */
    public void setBackBtnClickListener(View.OnClickListener l){
        // This makes l the handler for both views instead of this fragment, so their default
        // finish behaviour goes away.
        binding.clearIcon.setOnClickListener(l);
        binding.resultText.setOnClickListener(l);
    }
    /**
     * 设置搜索框的点击监听
     * @param clickListener
     */
    public void setClickListener(final View.OnClickListener clickListener){
        if (clickListener != null) {
            binding.searchInput.setOnTouchListener(new View.OnTouchListener() {
                // Each call creates its own flag, so a click counts only for a gesture whose DOWN
                // this listener saw.
                private boolean hasPress = false;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            hasPress = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            if(hasPress){
                                // The click fires on finger-up wherever the finger lifts, as long
                                // as a DOWN came first.
                                clickListener.onClick(v);
                                hasPress = false;
                            }
                            break;
                    }
                    //不让输入框获取焦点
                    return true;
                }
            });
        }
    }

    public void setClickSearchListener(OnClickSearchListener clickSearchListener) {
        //输入框不监听action时，将动作按钮设置为完成。否则会显示前往的按钮
        if (clickSearchListener == null) binding.searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.clickSearchListener = clickSearchListener;
    }

    public void setInputTextChangeListener(OnInputTextChangeListener inputTextChangeListener) {
        this.inputTextChangeListener = inputTextChangeListener;
    }

    @Override
    public void initListener() {
        //返回
        binding.clearIcon.setOnClickListener(this);
        //完成
        binding.resultText.setOnClickListener(this);
        binding.searchIcon.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
        //监听输入框文本变化
        binding.searchInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                //显示搜索按钮
                binding.searchIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                //输入框文字改变时，进行相关操作。如果设置了输入监听，则会接收到文字变化。
                if (showClearButton) {
                    //文本非空,显示清空按钮
                    binding.hintText.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                }
                // The listener gets the untrimmed text, including changes made by setText and by
                // the clear control.
                if (inputTextChangeListener != null) {
                    inputTextChangeListener.onTextChanged(text);
                }
            }
        });
        //设置点击软键盘搜索按钮的监听
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; DONE and other actions return false, so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (clickSearchListener != null) clickSearchListener.onClickSearch(v.getText().toString().trim());
                    // The keyboard is hidden even when no search listener is set.
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
        //根据不同的使用场景，传入参数，改变样式
        binding.clearIcon.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        binding.resultText.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    public void setHintRes(int res) {
        binding.searchInput.setHint(res);
    }

    /**
     * 设置输入框文本大小
     * @param textSize 字体大小资源
     */
    public void setTextSizeRes(@DimenRes int textSize) {
        // The dimension is already resolved to pixels, so COMPLEX_UNIT_PX keeps it from being
        // scaled a second time.
        binding.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.getDimenPixelSize(textSize));
        binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.getDimenPixelSize(textSize));
    }

    /**
     * 设置文本。用于复位或者内容保持
     * @param text 待设置的文本
     */
    public void setText(String text) {
        //在setText时，会触发OnTextChange监听
        binding.searchInput.setText(text);
        //设置光标在文字的最后面
        binding.searchInput.setSelection(text.length());
    }

    /**
     * This affects only later text changes; the clear control's current visibility stays as it is
     * until the text next changes.
     */
    public void setShowClearButton(boolean showClearButton) {
        //是否显示清空按钮
        this.showClearButton = showClearButton;
    }

    public void setHint(String hint) {
        binding.searchInput.setHint(hint);
    }
}
