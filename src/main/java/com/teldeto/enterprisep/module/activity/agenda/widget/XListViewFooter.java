/*
 * A footer view that inflates its own layout and switches a hint text and a progress indicator
 * according to a load state (normal, ready, loading). Both constructors run initView first, so
 * every later method can rely on the content container, progress view and hint view having been
 * found. Collapsing, restoring and bottom spacing all work by rewriting the content container's
 * LayoutParams, while the state methods only toggle visibility or text.
 */
package com.teldeto.enterprisep.module.activity.agenda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.enterprisep.R;

public class XListViewFooter extends LinearLayout {
	
	/**
	 * 正常的状态
	 */
	public final static int STATE_NORMAL = 0;  
	
	/**
	 * 准备加载状态
	 */
	public final static int STATE_READY = 1;  
	
	/**
	 * 正在加载中状态
	 */
	public final static int STATE_LOADING = 2;  
	private Context mContext;

	private View mContentView;
	// 进度条
	private View mProgressBar;

	private TextView mHintView;

	/**
	 * 状态
	 */
	int state = STATE_NORMAL;
	
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 设置状态
	 * 
	 * @param state
	 */
	public void setState(int state) {
	    this.state = state;  
	    
		// Both children are hidden first so each branch only has to turn on the one it needs; for
		// STATE_NORMAL or any unknown value both stay hidden.
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		
		
		if (this.state == STATE_READY) {
		    mHintView.setVisibility(View.VISIBLE);
		    mHintView.setText(R.string.xlistview_footer_hint_ready);  
		}else if (this.state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		else {
		    mHintView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置spinner底部的边距
	 * 
	 * @param height
	 */
	public void setBottomMargin(int height) {
		// Negative values are ignored and the previous margin stays; zero is accepted and removes
		// the margin.
		if (height < 0)
			return;
		// The cast relies on the inflated container carrying LinearLayout params, and
		// setLayoutParams is called again so the changed margin triggers a relayout.
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}
	 public int getBottomMargin() {
	        LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
	        return lp.bottomMargin;
	    }
	 
	 
	 /**
	  * Unlike setState(STATE_NORMAL), which hides the hint, this shows the hint with whatever text
	  * it already holds.
	  */
	 public void normal() {
	        mHintView.setVisibility(View.VISIBLE);    
		mProgressBar.setVisibility(View.GONE);
	    }
	    
	
	 public void loading() {
            mHintView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
	 
	/**
	 * 隐藏视图，将内容高度设为0
	 */
	public void hide() {
		// Only the content container collapses; the footer itself stays attached, and show()
		// undoes this by going back to WRAP_CONTENT.
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * 显示视图
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * 初始化视图
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout's views under this LinearLayout, which
		// is why the findViewById calls below find them.
		inflater.inflate(R.layout.xlistview_footer1, this);
		
		/**
		 * content view
		 */
		mContentView = findViewById(R.id.xlistview_footer_content);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}


	/**
	 * Changes only the hint text, never visibility: READY writes its text only when it differs,
	 * NORMAL always overwrites it, and LOADING or any other value leaves it unchanged.
	 */
	public void setText_Tishi(int state) {
		
		if (state==STATE_READY) {
			
			if(!mHintView.getText().toString().equals("松开载入更多")){
				
				mHintView.setText("松开载入更多");
			}
		}
		
		if (state==STATE_NORMAL) {
			
			mHintView.setText("查看更多");
			
		}
	}

		  
	    /** 获取当前状态 */  
	    public int getState() {  
	        return state;  
	    }  




	
}
