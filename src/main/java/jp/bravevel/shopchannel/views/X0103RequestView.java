/*
 * A request form view. It inflates a layout with a comment field, a name field, a province picker
 * and a send button, and it hands its results to a RequestListener instead of acting on them
 * itself. Tapping the province row opens a single-choice dialog whose first entry stands for no
 * selection. Tapping send checks that the trimmed comment is not empty, then builds a
 * RequestRegistParams from the fields. A TextWatcher keeps the remaining-length label in step with
 * the comment, and the keyboard, submit and empty-comment callbacks do nothing until setListener
 * has been called.
 */
package jp.bravevel.shopchannel.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.params.RequestRegistParams;
import jp.bravevel.shopchannel.utils.ViewUtils;

public class X0103RequestView extends LinearLayout implements View.OnClickListener {

    private EditText commentEdit;
    private EditText nameEdit;
    private LinearLayout provinceLayout;
    private TextView provinceText;
    private Button sendButton;
    private TextView maxLengthView;
    private String[] provinceList;
    private Context context;
    /**
     * Holds the dialog index minus one, so -1 means nothing is chosen and index 0 of provinceList
     * is the placeholder entry; picking index 3 stores 2.
     */
    private int selectedProvince = -1;
    private RelativeLayout commentLayout;
    private ScrollView scrollView;
    private FrameLayout topLineView;

    public X0103RequestView(Context context, AttributeSet attrs) {
        super(context, attrs);

        new AtomicBoolean(false);

        this.context = context;

        initViews();
    }

    /**
     * The layout is inflated into this view itself, so the findViewById lookups below only work
     * after the inflate call.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.x0103_request_layout,
                                             this);

        TextView titleView = (TextView) findViewById(R.id.x0103_tv_title_request);
        maxLengthView = (TextView) findViewById(R.id.x0103_tv_max_lenght_left);
        commentEdit = (EditText) findViewById(R.id.x0103_et_request_comment);
        nameEdit = (EditText) findViewById(R.id.x0103_et_reviewer_name);
        provinceText = (TextView) findViewById(R.id.x0103_tv_select_province);
        provinceLayout = (LinearLayout) findViewById(R.id.x0103_ll_select_province);
        sendButton = (Button) findViewById(R.id.x0103_btn_send_request);
        commentLayout = (RelativeLayout) findViewById(R.id.x0103_rl_request_comment);
        scrollView = (ScrollView)findViewById(R.id.x0103_sv_root);
        topLineView = (FrameLayout)findViewById(R.id.x0103_fr_top_line);

        provinceList = context.getResources()
                              .getStringArray(R.array.x0103_province_list);

        sendButton.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        
        applyTitleStyle(titleView, R.string.X0103_request_content);
        // The label starts at the full MAX_COMMENT_LENGTH because the comment is empty;
        // textWatcher keeps it updated afterwards.
        ViewUtils.setText(maxLengthView, context.getString(R.string.C0402_max_length, String.valueOf(MAX_COMMENT_LENGTH)));
        commentEdit.addTextChangedListener(textWatcher);
        
        // Below API 11 the comment area, the comment field and the length label get fixed
        // paddings; on newer versions the layout's own paddings stay.
        if (Build.VERSION.SDK_INT < 11) {
            commentLayout.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.c04_padding_10dp),
                    getResources().getDimensionPixelSize(R.dimen.c0402_rl_comment_padding_top),
                    getResources().getDimensionPixelSize(R.dimen.c04_padding_10dp),
                    getResources().getDimensionPixelSize(R.dimen.c04_padding_10dp));
            commentEdit.setPadding(0,
                    0,
                    0,
                    getResources().getDimensionPixelSize(R.dimen.c0402_et_comment_padding_bottom_api_11));
            
            maxLengthView.setPadding(
                    0,
                    0,
                    0,
                    0);
        }

        // The hint format string gets three spaces as its single argument.
        commentEdit.setHint(String.format(context.getResources()
                                                 .getString(R.string.X0103_request_content_hint),
    		"   "));
    }
    
    /**
     * Colours only the last character of the resource string red, e.g. span 4–5 of a
     * five-character string; the empty-string check also keeps setSpan from receiving a start of
     * -1.
     */
    private void applyTitleStyle(TextView txt, int resourceId) {
    	if (context == null) {
    		return;
    	}
    	
    	String text = context.getString(resourceId);
    	if (text == null || text.isEmpty()) {
    		return;
    	}
    	
    	int length = text.length();
    	SpannableString sString = new SpannableString(text);
    	sString.setSpan(new ForegroundColorSpan(Color.RED), length-1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	txt.setText(sString);
    }

    
    /**
     * This does not close the keyboard itself. It passes whichever field has focus to
     * listener.onEditFocused, checking commentEdit first, and does nothing when neither field is
     * focused or no listener is set.
     */
    public void hideKeyboard() {
    	if (commentEdit == null || nameEdit == null || listener == null) {
    		return;
    	}
    	
    	if (commentEdit.isFocused()) {
    		listener.onEditFocused(commentEdit);
    	} else if (nameEdit.isFocused()) {
    		listener.onEditFocused(nameEdit);
    	}
    }
    
    public ScrollView getScrollView() {
    	if (scrollView != null) {
    		return scrollView;
    	}
    	
    	return null;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // Clicks on the same view are serialised, and a false result from
        // MyApplication.disableClickTemporarily drops the click before any action runs.
        synchronized (view) {
            if (!MyApplication.disableClickTemporarily(view)) {
                return;
            }

            switch (view.getId()) {
            	
            case R.id.x0103_ll_select_province:
            	hideKeyboard();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                
                // Passing selectedProvince + 1 maps the stored -1 back to the placeholder at index
                // 0, so the dialog reopens with the current choice checked.
                builder.setSingleChoiceItems(provinceList,
                        selectedProvince + 1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int index) {
                                // Choosing index 0 puts back the placeholder text and colour, and
                                // send later treats that text as no area.
                                selectedProvince = index - 1;

                                if (index != 0) {
                                    provinceText.setTextColor(context.getResources()
                                            .getColor(R.color.black_434343));
                                    provinceText.setText(provinceList[index]);
                                } else {
                                    provinceText.setTextColor(context.getResources()
                                            .getColor(R.color.black_ACADAD));
                                    provinceText.setText(context.getResources()
                                            .getString(R.string.X0103_please_select));
                                }

                                dialog.dismiss();
                            }
                        });
                builder.show();
                break;

            case R.id.x0103_btn_send_request:
                // A comment of only whitespace counts as empty and triggers onCommentEmpty, but a
                // valid comment is submitted untrimmed.
                if (commentEdit.getText().toString().trim().length() > 0) {
                    String name = nameEdit.getText().toString();
                    String area = provinceText.getText().toString();

                    RequestRegistParams params = new RequestRegistParams();
                    
                    // A null or empty name is sent as "".
                    if (!TextUtils.isEmpty(name)) {
                        params.setName(name);
                    } else {
                        params.setName("");
                    }

                    // The area comes from the displayed text, not from selectedProvince, so the
                    // placeholder string is what marks "none chosen" and is sent as "".
                    if (!TextUtils.equals(area, context.getResources()
                    		.getString(R.string.X0103_please_select))) {
                        params.setArea(area);
                        
                    } else {
                        params.setArea("");                        
                    }

                    params.setRequestComment(commentEdit.getText()
                                                        .toString());
                    
                	if (listener != null) {
                		listener.onSubmit(params);
                	}

                } else {                	
                	if (listener != null) {
                		listener.onCommentEmpty();
                	}
                }
                break;
            }
        }
    }

    /**
     * true restores the send label and enables the button, and false shows the completion label
     * and disables it; both do nothing when sendButton or context is null.
     */
    public void setEnableRequestButton(boolean flag) {
        if (sendButton != null && context != null) {
            if (flag) {
                sendButton.setText(context.getResources()
                                          .getString(R.string.X0103_send_request));
                sendButton.setEnabled(true);

            } else {
                sendButton.setText(context.getResources()
                                          .getString(R.string.X0103_send_complete));
                sendButton.setEnabled(false);
            }
        }
    }
    
    /**
     * GONE also removes the line's space from the layout, unlike INVISIBLE.
     */
    public void setShowTopLine(boolean showTopLine) {
        if (showTopLine) {
        	topLineView.setVisibility(VISIBLE);
        } else {
        	topLineView.setVisibility(GONE);
        }
    }
    
    public void setListener(RequestListener listener) {
    	this.listener = listener;
    }
    
    private RequestListener listener;
    
    /**
     * Used for the initial label and for the remaining count, e.g. 12 characters typed leaves 38.
     */
    private static final int MAX_COMMENT_LENGTH = 50;
    
	/**
	 * onTextChanged gets the whole new text, so its length is the full comment length and not just
	 * the edited part; the other two callbacks are unused.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			int length = 0;
			
			if (s != null) {
				length = s.toString().length();
			}
			
			ViewUtils.setText(maxLengthView, context.getString(R.string.C0402_max_length, String.valueOf(MAX_COMMENT_LENGTH - length)));
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
	};
    
    /**
     * Implemented by the host; the view sends it the built params, the focused field to unfocus,
     * and empty-comment notices.
     */
    public interface RequestListener {
    	public abstract void onSubmit(RequestRegistParams params);
    	public abstract void onEditFocused(EditText v);
    	public abstract void onCommentEmpty();
    }
    
}
