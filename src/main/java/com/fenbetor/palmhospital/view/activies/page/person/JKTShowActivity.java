/*
 * Shows the default health card's number and its account balance. If CardManager has no default
 * card, the screen leaves at once through onBackPressed. Otherwise it shows the number with a
 * ¥0.00 placeholder and asks CardPageOperator for the balance.
 */
package com.fenbetor.palmhospital.view.activies.page.person;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class JKTShowActivity extends BaseActivity {

	/**健康卡**/
	@AFWInjectView(id = R.id.card_no)
	private TextView cardNo = null ;
	/**账户余额**/
	@AFWInjectView(id = R.id.money_no)
	private TextView moneyNo = null ;
	
	@Override
	protected void initView() {
		addHeader(new HeaderViewBar(context, "健康通", R.drawable.back, 0, new CallBackInterface<View>() {
			@Override
			public void callBack(View element) {
				onBackPressed();
			}
		} , null));
		// initData reads the default card without a null check, so it is called only on the branch
		// where a card exists.
		if(CardManager.getInstance().getDefaultCard() ==null){
			onBackPressed();
		}else{
		    initData();
		}
	}

	private void initData() {
		cardNo.setText(""+CardManager.getInstance().getDefaultCard().getCardNo());
		moneyNo.setText("￥0.00");
		
		CardPageOperator.getJKTInfo(context, CardManager.getInstance().getDefaultCard().getCardNo(), new CallBackInterface<String>() {
			@Override
			public void callBack(String money) {

				// The content view is shown on every reply. The placeholder balance is replaced
				// only when a non-null amount comes back.
				showBodyView(BodyView.CONTENT_VIEW);
				if( money != null)
				{ 
					moneyNo.setText("￥"+money);
				}
				
			}
		});
	}

	 
}
