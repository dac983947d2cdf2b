/*
 * A four-slot code entry widget. Each piece of text typed into one EditText is moved into a list
 * and the field is emptied right away. Four TextViews show the list and four underline views mark
 * the next slot to fill. The delete key removes the last entry. When the fourth entry arrives, the
 * registered listener receives the joined code.
 */
package com.alvatec.farmuser.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvatec.farmuser.donglee.R;

import java.util.ArrayList;
import java.util.List;

public class NBICodeTextView extends FrameLayout{

    private EditText            codeInput;
    private TextView            code1View;
    private TextView            code2View;
    private TextView            code3View;
    private TextView            code4View;
    private View                line1;
    private View                line2;
    private View                line3;
    private View                line4;

    /**
     * Entries in the order they were typed, at most four. An entry is whatever the field held at
     * that moment, so it is usually one character, but a paste can add a longer string.
     */
    private List<String>        codeList = new ArrayList<>();
    /**
     * Both colors are resolved in initViews and stay 0 until then.
     */
    private int                 activeLineColor = 0;
    private int                 inactiveLineColor = 0;

    public NBICodeTextView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NBICodeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NBICodeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Passing this as the root attaches the inflated layout to this FrameLayout, so the
        // lookups below find its children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_code_text,this);
        codeInput       = rootView.findViewById(R.id.oldCode);
        code1View       = rootView.findViewById(R.id.code1);
        line1           = rootView.findViewById(R.id.line1);
        code2View       = rootView.findViewById(R.id.code2);
        line2           = rootView.findViewById(R.id.line2);
        code3View       = rootView.findViewById(R.id.code3);
        line3           = rootView.findViewById(R.id.line3);
        code4View       = rootView.findViewById(R.id.code4);
        line4           = rootView.findViewById(R.id.line4);

        inactiveLineColor   = ContextCompat.getColor(getContext(),R.color.app_config_color_description);
        activeLineColor     = ContextCompat.getColor(getContext(),R.color.app_color_blue_2);

        // Must run after the views and colors are set, because bindListeners ends with
        // updateLineColors, which uses both.
        bindListeners();
    }

    private void bindListeners(){
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field below fires this watcher again with empty text, which the
                // length check skips. Input typed while four entries already exist is cleared and
                // dropped.
                if(s != null) {
                    if (s.length() > 0) {
                        codeInput.setText("");
                        if (codeList.size() < 4) {
                            codeList.add(s.toString());
                            refreshCodeViews();
                        }
                    }
                }
            }
        });

        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN removes an entry, so one press does not remove two entries
                // through its UP event. With an empty list, false is returned and the EditText
                // handles the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        if(codeList.size() > 0){
                            codeList.remove(codeList.size() - 1);
                            refreshCodeViews();
                            return true;
                        }
                    }
                }

                return false;
            }
        });
        updateLineColors();
    }

    /**
     * Highlights the underline of the next slot to fill, so the list size picks the line. Size 0
     * highlights line1 and size 3 highlights line4. At size 4, every line is inactive.
     */
    private void updateLineColors(){
        if(codeList.size() == 0){
            line1.setBackgroundColor(activeLineColor);
            line2.setBackgroundColor(inactiveLineColor);
            line3.setBackgroundColor(inactiveLineColor);
            line4.setBackgroundColor(inactiveLineColor);
        }
        else if(codeList.size() == 1){
            line2.setBackgroundColor(activeLineColor);
            line1.setBackgroundColor(inactiveLineColor);
            line3.setBackgroundColor(inactiveLineColor);
            line4.setBackgroundColor(inactiveLineColor);
        }
        else if(codeList.size() == 2){
            line3.setBackgroundColor(activeLineColor);
            line1.setBackgroundColor(inactiveLineColor);
            line2.setBackgroundColor(inactiveLineColor);
            line4.setBackgroundColor(inactiveLineColor);
        }
        else if(codeList.size() == 3){
            line4.setBackgroundColor(activeLineColor);
            line1.setBackgroundColor(inactiveLineColor);
            line2.setBackgroundColor(inactiveLineColor);
            line3.setBackgroundColor(inactiveLineColor);
        }
        else{
            line1.setBackgroundColor(inactiveLineColor);
            line2.setBackgroundColor(inactiveLineColor);
            line3.setBackgroundColor(inactiveLineColor);
            line4.setBackgroundColor(inactiveLineColor);
        }
    }

    /**
     * Rebuilds all four slots from the list and leaves missing ones blank. For example, ["7","3"]
     * shows 7, 3, "", "".
     */
    private void refreshCodeViews(){
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";

        if(codeList.size() >= 1){
            code1 = codeList.get(0);
        }

        if(codeList.size() >= 2){
            code2 = codeList.get(1);
        }

        if(codeList.size() >= 3){
            code3 = codeList.get(2);
        }

        if(codeList.size() >= 4){
            code4 = codeList.get(3);
            // Runs on every refresh at size four, which only the add that reaches four triggers.
            // Deleting back to three refreshes at size 3. The listener is called before the fourth
            // TextView gets its text.
            if(inputListener != null){
                inputListener.onInputComplete(getCode());
            }
        }

        code1View.setText(code1);
        code2View.setText(code2);
        code3View.setText(code3);
        code4View.setText(code4);

        updateLineColors();
    }

    /**
     * Concatenates the entries in order. The result is empty when nothing has been entered.
     */
    public String getCode(){
        StringBuilder builder = new StringBuilder();

        for(String code : codeList){
            builder.append(code);
        }

        return builder.toString();
    }

    /**
     * Returns the live field. Text set on it goes through the watcher above and is moved into
     * codeList.
     */
    public EditText getEditText(){
        return codeInput;
    }

    /**
     * Null until setOnInputListener is called, and refreshCodeViews checks it before each call.
     */
    private OnInputListener inputListener = null;
    public void setOnInputListener(OnInputListener listener){
        this.inputListener = listener;
    }

    public interface OnInputListener{
        void onInputComplete(String code);
    }
}
