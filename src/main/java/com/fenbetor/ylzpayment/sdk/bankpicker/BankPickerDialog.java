/*
 * Shows a full-width dialog that cannot be cancelled, for picking a bank from a searchable list
 * indexed by letter. showBankPicker starts a BankListLoader thread when no list has been loaded
 * yet. The loader fills bankList and posts result codes through sendMessage to a Handler.
 * handleMessage then gives each item a section letter, sorts the list by pinyin and attaches a
 * SectionAdapter, or shows a toast for code 98. filterBanks narrows and re-sorts the same list
 * into that adapter.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetor.ylzpayment.sdk.adapter.SectionAdapter;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil2;
import com.fenbetor.ylzpayment.sdk.crypto.ResourceLoader;
import com.fenbetor.ylzpayment.sdk.sort.EntryComparator;
import com.fenbetor.ylzpayment.sdk.sort.PinyinHelper;
import com.fenbetor.ylzpayment.sdk.drawable.shape.StrokeRoundedDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.shape.TopRoundedStrokeDrawable;
import com.fenbetor.ylzpayment.sdk.model.ContactItem;
import com.fenbetor.ylzpayment.sdk.ui2.TitleBar;
import com.fenbetor.ylzpayment.sdk.sidebar.SideBar;
import com.fenbetor.ylzpayment.sdk.widget.ClearEditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankPickerDialog extends Dialog implements Callback {

	SideBar sideIndexBar;
	TextView emptyView;
	ListView bankListView;
	ClearEditText searchBox;
	TitleBar titleBar;
	LinearLayout rootLayout;
	FrameLayout listContainer;

	SectionAdapter bankAdapter;
	List<ContactItem> bankList;
	private PinyinHelper pinyinHelper;
	private EntryComparator pinyinComparator;
	BankSelectListener bankSelectListener;
	/**
	 * As a field initializer, this runs right after the Dialog super constructor and before
	 * initWindow.
	 */
	LoadingDialog loadingDialog = new LoadingDialog(getContext());
	private int widthMargin = 0;
	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the dialog. Messages
	 * sent from the loader thread are therefore processed by handleMessage on that thread, which
	 * lets it update the views.
	 */
	private Handler handler=new Handler(this);
	/**
	 * Request parameters passed to the loader; showBankPicker keeps the previous value when it is
	 * given null.
	 */
	Map<String,String> extraParams;

	public BankPickerDialog(Context context){
		this(context,null,0);
	}
	
	public BankPickerDialog(Context context,int theme,int widthMargin){
		this(context,null,theme);
		this.widthMargin = widthMargin;
	}
	
	public BankPickerDialog(Context context,BankSelectListener listener){
		this(context, listener, 0);
	}
	
	public BankPickerDialog(Context context,BankSelectListener listener,int theme) {
		super(context, theme);
		this.bankSelectListener = listener;
		initWindow();
		initHelpers();
	}

	/**
	 * 为每条数据设置首字母
	 */
	private List<ContactItem> assignSectionLetters(List<ContactItem> array) {

		List<ContactItem> buf = new ArrayList<ContactItem>();
		for (int i = 0; i < array.size(); i++) {
			ContactItem contactItem = new ContactItem();
			contactItem = array.get(i);

			// The section letter is the first character of the title's pinyin, uppercased. A
			// pinyin starting with "g" gives "G", and a leading digit or symbol gives "#". Items
			// are changed in place and the same objects are returned. A title with empty pinyin
			// makes substring(0, 1) throw.
			String pinyin = pinyinHelper.toPinyin(contactItem.getTitle());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				contactItem.setName(sortString.toUpperCase());
			} else {
				contactItem.setName("#");
			}
			buf.add(contactItem);
		}
		return buf;
	}

	/**
	 * An empty filter sorts the full bankList itself and hands it to the adapter. Otherwise a bank
	 * is kept when its title contains the text or its pinyin starts with it, both compared
	 * case-sensitively. bankAdapter is only assigned when the success message is handled, so the
	 * list must have loaded first.
	 */
	void filterBanks(String filterStr) {
		List<ContactItem> filterDateList = new ArrayList<ContactItem>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = bankList;
		} else {
			filterDateList.clear();
			for (ContactItem sortModel : bankList) {
				String name = sortModel.getTitle();
				if (name.indexOf(filterStr.toString()) != -1
						|| pinyinHelper.toPinyin(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		bankAdapter.setItems(filterDateList);
	}

	/**
	 * 构建对话框
	 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		View v = buildView();
		setContentView(v);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		// A transparent window background lets the root layout's rounded stroke drawable set the
		// visible shape.
		gd.setColor(Color.parseColor("#00000000"));
		getWindow().setBackgroundDrawable(gd);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Width is the screen width minus widthMargin; for example, 1080 px minus 40 gives 1040
		// px.
		p.width = dm.widthPixels - widthMargin;

		// The dialog is not cancelable, so back-key handling is left to BackKeyListener.
		OnKeyListener k = new BackKeyListener(this);
		setOnKeyListener(k);
	}
	
	/**
	 * Can be called from any thread; the message is queued on handler and handled by
	 * handleMessage. Code 2 means the list loaded, and code 98 carries an error text in obj.
	 */
	public void sendMessage(int action,Object obj){
		Message message =new Message();
		message.what = action;
		message.obj = obj;
		handler.sendMessage(message);
	}
	
	public void setExtraParams(Map<String,String> extraParams){
		this.extraParams = extraParams;
	}

	/**
	 * 初始化相关助手
	 */
	public void initHelpers() {
		pinyinHelper = PinyinHelper.getInstance();
		pinyinComparator = new EntryComparator();
	}

	/**
	 * 显示银行选择对话框
	 */
	public void showBankPicker(Map<String,String> extraParams) {
		if(extraParams!=null){
			this.extraParams = extraParams;
		}
		// bankList is only created when a load succeeds. After a failure it stays null, so the
		// next call retries. The loader runs while the dialog is already being shown.
		if(bankList==null){
			loadBanks();
		}
		show();
	}
	
	public Map<String,String> getExtraParams(){
		return extraParams;
	}
	
	public void refreshView(){
		// Replaces every view field with fresh views; the new list view has no adapter until the
		// next success message.
		View v=buildView();
		setContentView(v);
	}
	
	public void closePicker(){
		// hide() keeps the dialog and its loaded bankList, so reopening it skips the network load.
		hide();
	}
	
	/**
	 * 加载银行
	 */
	public void loadBanks(){
		// The loader dismisses this loading dialog when it finishes, whether or not it succeeded.
		loadingDialog.showMessage("请稍后....");
		new BankListLoader(this).start();
	}

	/**
	 * 构建对话框视图
	 * 
	 * @return
	 */
	public View buildView() {
		// Builds a vertical layout of title bar, search box and a FrameLayout. The FrameLayout
		// stacks the list, a centered 80 dp letter hint and a 30 dp side index bar on the right
		// edge.
		LinearLayout.LayoutParams layoutParams;
		rootLayout = new LinearLayout(this.getContext());
		layoutParams = new LinearLayout.LayoutParams(0,0);
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		rootLayout.setLayoutParams(layoutParams);
		rootLayout.setBackground(new StrokeRoundedDrawable(getContext()));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		//标题
		HashMap<String, Object> titleParams=new HashMap<String,Object>();
		titleParams.put("title", "银行选择");
		//返回按钮
		titleBar = new TitleBar(this.getContext(), titleParams);
		titleBar.setBackClickListener(new CancelClickListener(this));
		//搜索框
		searchBox = new ClearEditText(this.getContext());
		layoutParams = new LinearLayout.LayoutParams(0,0);
		layoutParams.topMargin=DensityUtil2.dpToPx(getContext(),15);	
		layoutParams.bottomMargin=DensityUtil2.dpToPx(getContext(),15);
		layoutParams.leftMargin=DensityUtil2.dpToPx(getContext(),5);
		layoutParams.rightMargin=DensityUtil2.dpToPx(getContext(),5);
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		searchBox.setLayoutParams(layoutParams);
		searchBox.setBackground(new TopRoundedStrokeDrawable(getContext()));
		ResourceLoader resourceLoader=new ResourceLoader();
		InputStream in = resourceLoader.openResource(Config.BASE_PATH+"/res/sdk_search.png");
		BitmapDrawable drawable = new BitmapDrawable(in);
		// setCompoundDrawables needs explicit bounds, so the icon is sized to 13 by 15 dp here.
		drawable.setBounds(0, 0, DensityUtil2.dpToPx(getContext(), 13),DensityUtil2.dpToPx(getContext(), 15));
		searchBox.setCompoundDrawables(drawable, null, null, null);
		searchBox.setSingleLine();
		searchBox.setHint("请输入关键字");
		searchBox.setTextSize(15);
		searchBox.setPadding(DensityUtil2.dpToPx(getContext(), 10),
				DensityUtil2.dpToPx(getContext(), 8),
				DensityUtil2.dpToPx(getContext(), 10),
				DensityUtil2.dpToPx(getContext(), 8));
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		//列表区
		listContainer=new FrameLayout(getContext());
		FrameLayout.LayoutParams layoutParams2=new FrameLayout.LayoutParams(0,0);
		layoutParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
		layoutParams2.height = FrameLayout.LayoutParams.MATCH_PARENT;
		layoutParams2.gravity=Gravity.CENTER;
		listContainer.setLayoutParams(layoutParams2);
		//列表
		bankListView=new ListView(getContext());
		layoutParams2=new FrameLayout.LayoutParams(0,0);
		layoutParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
		layoutParams2.height = FrameLayout.LayoutParams.MATCH_PARENT;
		bankListView.setLayoutParams(layoutParams2);
		bankListView.setDivider(null);
		bankListView.setOnItemClickListener(new BankItemClickListener(this));
		//索引字母提示
		emptyView = new TextView(getContext());
		layoutParams2=new FrameLayout.LayoutParams(0,0);
		layoutParams2.width =DensityUtil2.dpToPx(getContext(),80);
		layoutParams2.height = DensityUtil2.dpToPx(getContext(),80);
		layoutParams2.topMargin=DensityUtil2.dpToPx(getContext(),80);
		layoutParams2.gravity=Gravity.CENTER;
		emptyView.setLayoutParams(layoutParams2);
		emptyView.setTextColor(Color.parseColor("#000000"));
		emptyView.setTextSize(30);
		// 4 is View.INVISIBLE, so the hint starts hidden; it is passed to the side bar as its hint
		// view below.
		emptyView.setVisibility(4);
		emptyView.setGravity(Gravity.CENTER);
		//列表索引条
		sideIndexBar = new SideBar(getContext());
		layoutParams2=new FrameLayout.LayoutParams(0,0);
		layoutParams2.width = DensityUtil2.dpToPx(getContext(),30);
		layoutParams2.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		layoutParams2.gravity=Gravity.RIGHT|Gravity.CENTER;
		sideIndexBar.setLayoutParams(layoutParams2);
		sideIndexBar.setHintView(emptyView);
		sideIndexBar.setOnLetterChangedListener(new SideIndexSelectListener(
				this));

		// In a FrameLayout, children added later draw on top, so the hint and the side bar overlay
		// the list.
		listContainer.addView(bankListView);
		listContainer.addView(emptyView);
		listContainer.addView(sideIndexBar);
		
		rootLayout.addView(titleBar);
		rootLayout.addView(searchBox);
		rootLayout.addView(listContainer);

		return rootLayout;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what==2){
			// 根据a-z进行排序源数据
			bankList = assignSectionLetters(bankList);
			Collections.sort(bankList, pinyinComparator);

			bankAdapter = new SectionAdapter(this.getContext(), bankList);
			bankListView.setAdapter(bankAdapter);
		}else if(msg.what==98){
			// obj holds the server message or the exception text, cast to String.
			Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		}
		// Returning false lets the Handler still pass the message on to its own handleMessage.
		return false;
	}

}
