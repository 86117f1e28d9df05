/*
 * Runs a multi-step account-opening flow in one screen by swapping step fragments into a single
 * container and keeping a three-part step indicator and title header in the activity. onCreate
 * reads the login data and a step code from the launching intent, then either restores the
 * fragment the system re-created, opens the step the code maps to, or starts at the phone check.
 * goToStep is the single entry for changing steps: it replaces the container's fragment, pushes a
 * back stack entry for non-first steps, remembers the new fragment, and sends a tracking event.
 * Back handling asks the current fragment first, then pops the back stack, and only then leaves
 * the activity. Login data, video code and duration are kept on the activity and read or written
 * through public getters and setters, alongside inherited qsid, name, enter type and image
 * settings.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;

/**
 * 开户主界面，承载各个 fragment
 * 
 */
public class AccountMainActivity extends AccountBaseFragmentActivity {
	
	public static final String TAG = "AccountMainActivity";
	
	public static final int REQUEST_CODE_VIDEO_FROMINDICATOR = 100;
	/**
	 * Derived from the previous code, so 100 + 1 = 101; the two video request codes can never
	 * collide.
	 */
	public static final int REQUEST_CODE_VIDEO_FROMREVIEW = REQUEST_CODE_VIDEO_FROMINDICATOR + 1;

	//手机号和验证码登录之后的数据
	private LoginAccountData mLoginAccountData = new LoginAccountData();
	//初始要进入的step
	private String mInitGotostep;
	private String mVideoCode;//双录视频序号
	private String mVideoDuration;

	//顶部header上面的组件
	private Button mHeaderRightBtn;
	private TextView mTitleTv;

	private TextView mPartOneTv;
	private TextView mPartTwoTv;
	private TextView mPartThreeTv;

	private ImageView mPartOneIv;
	private ImageView mPartTwoIv;
	private ImageView mPartThreeIv;

	/**
	 * Set only by goToStep and by the restore branch in onCreate; popping the back stack does not
	 * change it.
	 */
	private AccountMainBaseFragment mCurrentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_main_activity);

		// Must run before any step is chosen: the routing below reads mInitGotostep, and
		// goToStep's tracking reads the login data.
		parseIntent(getIntent());

		// Views are looked up before any step starts, so header updates find non-null widgets.
		initViews();

		// After recreation the FragmentManager has already restored the step it held, so no new
		// step is added (that would stack a second fragment); only the back-key target is
		// re-linked from the container.
		if (savedInstanceState != null) {
			Fragment restored = getSupportFragmentManager().findFragmentById(R.id.account_main_fragmentlayout);
			if (restored instanceof AccountMainBaseFragment) {
				mCurrentFragment = (AccountMainBaseFragment) restored;
			}
		} else if(!TextUtils.isEmpty(mInitGotostep)) {
			// Maps the intent's step code to a starting screen, with no back stack entry. For
			// example goto_step "300" opens VideoIndicatorFragment. A code not listed here, such
			// as "400", opens nothing and leaves the container empty.
			if("50".equals(mInitGotostep) || "100".equals(mInitGotostep)  || "200".equals(mInitGotostep) ) {
				this.goToStep("UploadIDFragment", null, true);
			}else if("300".equals(mInitGotostep) ) {
				this.goToStep("VideoIndicatorFragment", null, true);
			}else if("500".equals(mInitGotostep) ) {
				this.goToStep("SetPasswordFragment", null, true);
			}else if("600".equals(mInitGotostep) ) {
				this.goToStep("BindBankCardFragment", null, true);
			}else if("625".equals(mInitGotostep) ) {
				this.goToStep("RiskTypeTestFragment", null, true);
			}else if("650".equals(mInitGotostep) ) {
				this.goToStep("QuestionSurveyFragment", null, true);
			}else if("700".equals(mInitGotostep) ) {
				// Code "700" opens no step; it only sends the completion broadcast, delivered only
				// to receivers holding the named permission.
				sendBroadcast(new Intent("com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION"), "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION");
			}
		} else {
			// With no step code the flow begins at the phone check.
			this.goToStep("CheckPhoneFragment", null, true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 解析AccountMainActivity打开时候的intent
	 */
	private void parseIntent(Intent intent) {
		// getParcelableExtra returns null when the extra is absent, so this replaces the
		// default-constructed object and the field can become null; later phone lookups in
		// goToStep need it set.
		mLoginAccountData = intent.getParcelableExtra("login_account_data");
		mInitGotostep = intent.getStringExtra("goto_step");
	}

	private void initViews() {
		View backBtn = findViewById(R.id.account_main_back);
		// The header back button pops a step first; only when the back stack is empty does it
		// close the activity.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean goBackResult = goBackStackMain();
				if (!goBackResult) {
					// Keyboard is hidden first, then the close is posted 100 ms later instead of
					// closing at once.
					hideSoftKeyboard();
					//延迟关闭当前界面
					final Handler handler = new Handler();
					Runnable closeAccountRunnable = new Runnable() {
						@Override
						public void run() {
							TPActivityHelper.closeActivity(AccountMainActivity.this);
						}
					};
					handler.postDelayed(closeAccountRunnable, 100);
				}
			}
		});

		mHeaderRightBtn = (Button)findViewById(R.id.account_main_right_btn);
		mTitleTv = (TextView)findViewById(R.id.account_main_title);

		mPartOneTv = (TextView)findViewById(R.id.account_main_part1_tv);
		mPartTwoTv = (TextView)findViewById(R.id.account_main_part2_tv);
		mPartThreeTv = (TextView)findViewById(R.id.account_main_part3_tv);

		mPartOneIv = (ImageView)findViewById(R.id.account_main_part1_iv);
		mPartTwoIv = (ImageView)findViewById(R.id.account_main_part2_iv);
		mPartThreeIv = (ImageView)findViewById(R.id.account_main_part3_iv);

	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 当前获得焦点的view
		View view = this.getCurrentFocus();
		// getCurrentFocus returns null when no view has focus; then there is no window token and
		// nothing is hidden.
		if (view != null) {
			// 隐藏键盘
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Each known stepName builds a new fragment, passes args, replaces the container's content
	 * with the step name as tag, commits, then reports a tracking event. A null or unknown name
	 * does nothing and leaves mCurrentFragment as it was. commit() is asynchronous, so the new
	 * fragment is not yet attached when this returns.
	 */
	public void goToStep(String stepName, Bundle args, boolean isFirstStepBool) {

		Fragment fragment = null;

		if(stepName != null) {
			if (stepName.equals("CheckPhoneFragment")) {
				fragment = new CheckPhoneFragment();
				fragment.setArguments(args);

				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				//是否是第一步，第一步不需要backStack字段
				if (!isFirstStepBool) {
					// Non-first steps slide in from the right and, when popped, slide back from
					// the left. The back stack entry named after the step lets back return to the
					// previous screen. A first step has no entry, so back from it falls through to
					// closing.
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				//report to boss to track
				CBossReporter.reportSingleProperty("mobilephone_verify","qsid",getQsId());
			} else if (stepName.equals("UploadIDFragment")) {
				fragment = new UploadIDFragment();
				fragment.setArguments(args);

				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				//这个地方如果不是第一步，就设置稿范动画,然后设置backstack字段
				if (!isFirstStepBool) {
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				//report to boss to track
				CBossReporter.reportThreeProperties("id_upload_show","mobilenum",getLoginAccountData().phone,"qsid",getQsId(),"status", ""+getEnterType());
			} else if (stepName.equals("ReviewIDFragment")) {
				fragment = new ReviewIDFragment();
				fragment.setArguments(args);

				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				//这个地方如果不是第一步，就设置稿范动画,然后设置backstack字段
				if (!isFirstStepBool) {
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				//report to boss to track
				CBossReporter.reportThreeProperties("id_verify_show","mobilenum",getLoginAccountData().phone,"qsid",getQsId(),"status", ""+getEnterType());
			} else if (stepName.equals("VideoIndicatorFragment")) {
				fragment = new VideoIndicatorFragment();
				fragment.setArguments(args);

				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				//这个地方如果不是第一步，就设置稿范动画,然后设置backstack字段
				if (!isFirstStepBool) {
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				//report to boss to track
				CBossReporter.reportThreeProperties("video_tips","mobilenum",getLoginAccountData().phone,"qsid",getQsId(),"status", ""+getEnterType());
			} else if (stepName.equals("ReviewVideoFragment")) {
				fragment = new ReviewVideoFragment();
				fragment.setArguments(args);

				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				//这个地方如果不是第一步，就设置稿范动画,然后设置backstack字段
				if (!isFirstStepBool) {
					// Zero enter and exit animations make this step appear without a slide, while
					// popping it still uses the slide-back pair.
					transaction.setCustomAnimations(0, 0, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				//report to boss to track
				CBossReporter.reportThreeProperties("video_recording","mobilenum",getLoginAccountData().phone,"qsid",getQsId(),"status", ""+getEnterType());
			} else if(stepName.equals("BindBankCardFragment")) {
				fragment = new BindBankCardFragment();
				fragment.setArguments(args);

				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				if (!isFirstStepBool) {
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				//report to boss to track
				CBossReporter.reportThreeProperties("bancard_guanlain","mobilenum",mLoginAccountData.phone,"qsid",mQsId,"status",""+getEnterType());
			} else if(stepName.equals("SetPasswordFragment")) {
				fragment = new SetPasswordFragment();
				fragment.setArguments(args);

				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				if (!isFirstStepBool) {
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				//report to boss to track
				CBossReporter.reportThreeProperties("accountpw_set","mobilenum",mLoginAccountData.phone,"qsid",mQsId,"status",""+getEnterType());

			} else if (stepName.equals("RiskTypeTestFragment")) {
				fragment = new RiskTypeTestFragment();
				fragment.setArguments(args);
				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				if (!isFirstStepBool) {
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				CBossReporter.reportThreeProperties("risk_page", "mobilenum", getLoginAccountData().phone, "qsid", getQsId(), "status", ""+getEnterType());
			} else if (stepName.equals("RiskTypeResultFragment")) {
				fragment = new RiskTypeResultFragment();
				fragment.setArguments(args);
				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				if (!isFirstStepBool) {
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				CBossReporter.reportThreeProperties("risk_result", "mobilenum", getLoginAccountData().phone, "qsid", getQsId(), "status", ""+getEnterType());
			} else if (stepName.equals("QuestionSurveyFragment")) {
				fragment = new QuestionSurveyFragment();
				fragment.setArguments(args);
				FragmentManager fragmentmanager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentmanager.beginTransaction();
				if (!isFirstStepBool) {
					transaction.setCustomAnimations(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left, R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
					transaction.addToBackStack(stepName);
				}
				transaction.replace(R.id.account_main_fragmentlayout, fragment, stepName);
				transaction.commit();

				CBossReporter.reportThreeProperties("question_page", "mobilenum", getLoginAccountData().phone, "qsid", getQsId(), "status", ""+getEnterType());
			}
		}

		// Only fragments of AccountMainBaseFragment become the back-key target; all steps created
		// above are stored here.
		if(fragment != null) {
			//记录当前fragment，用于处理返回键
			if(fragment instanceof AccountMainBaseFragment) {
				mCurrentFragment = (AccountMainBaseFragment)fragment;
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back order: the current fragment may consume the key, else one step is popped, else the
		// default behaviour leaves the activity.
		boolean isHandleBackKey = false;
		if(mCurrentFragment != null) {
			isHandleBackKey = mCurrentFragment.onHandleBackKey();
		}

		if(isHandleBackKey) {
			return;
		}

		boolean goBackResult = goBackStackMain();
		if (goBackResult) {
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Pops one entry asynchronously and reports whether there was one. Example: CheckPhone as
	 * first step, then UploadID as a non-first step gives count 1; the first press pops to
	 * CheckPhone and returns true, and the next sees count 0 and returns false.
	 */
	public boolean goBackStackMain() {
		FragmentManager mainFragmentManager = AccountMainActivity.this.getSupportFragmentManager();
		int backStackCount = mainFragmentManager.getBackStackEntryCount();
		if (backStackCount > 0) {
			mainFragmentManager.popBackStack();
			return true;
		}//回退栈为空时返回false
		else {
			return false;
		}
	}

	/**
	 * Shows the right-hand button with the given text and listener. An empty title keeps the
	 * previous one, and the step index drives the indicator.
	 */
	public void updateHeaderSection(String title, int step, String rightBtnTxt, View.OnClickListener rightBtnClickListener) {
		if (this.mHeaderRightBtn != null) {
			this.mHeaderRightBtn.setVisibility(View.VISIBLE);
			this.mHeaderRightBtn.setText(rightBtnTxt);
			this.mHeaderRightBtn.setOnClickListener(rightBtnClickListener);
		}

		if (this.mTitleTv != null && !TextUtils.isEmpty(title)) {
			this.mTitleTv.setText(title);
		}

		highLightStepText(step);
	}

	/**
	 * Variant without a right button: it hides the button entirely, so a listener set by the other
	 * overload no longer shows.
	 */
	public void updateHeaderSection(String title, int step) {
		if (this.mHeaderRightBtn != null) {
			this.mHeaderRightBtn.setVisibility(View.GONE);
		}

		if (this.mTitleTv != null && !TextUtils.isEmpty(title)) {
			this.mTitleTv.setText(title);
		}

		highLightStepText(step);
	}

	/**
	 * Step 0, 1 or 2 highlights that part's text colour and icon and resets the other two to
	 * normal. For example step 1 gives part two the highlight colour and icon2_hl, while parts one
	 * and three get the plain colour and icons. Any other value leaves the indicator unchanged.
	 */
	private void highLightStepText(int step) {
		switch (step) {
		case 0:
			if (this.mPartOneTv != null) {
				this.mPartOneTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color_hl));
			}
			if (this.mPartOneIv != null) {
				this.mPartOneIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon1_hl));
			}
			
			if (this.mPartTwoTv != null) {
				this.mPartTwoTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color));
			}
			if (this.mPartTwoIv != null) {
				this.mPartTwoIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon2));
			}
			
			if (this.mPartThreeTv != null) {
				this.mPartThreeTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color));
			}
			if (this.mPartThreeIv != null) {
				this.mPartThreeIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon3));
			}
			break;
		case 1:
			if (this.mPartOneTv != null) {
				this.mPartOneTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color));
			}
			if (this.mPartOneIv != null) {
				this.mPartOneIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon1));
			}

			if (this.mPartTwoTv != null) {
				this.mPartTwoTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color_hl));
			}
			if (this.mPartTwoIv != null) {
				this.mPartTwoIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon2_hl));
			}

			if (this.mPartThreeTv != null) {
				this.mPartThreeTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color));
			}
			if (this.mPartThreeIv != null) {
				this.mPartThreeIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon3));
			}
			break;
		case 2:
			if (this.mPartOneTv != null) {
				this.mPartOneTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color));
			}
			if (this.mPartOneIv != null) {
				this.mPartOneIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon1));
			}

			if (this.mPartTwoTv != null) {
				this.mPartTwoTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color));
			}
			if (this.mPartTwoIv != null) {
				this.mPartTwoIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon2));
			}

			if (this.mPartThreeTv != null) {
				this.mPartThreeTv.setTextColor(SkinResourcesUtils.getColor(R.color.account_step_index_color_hl));
			}
			if (this.mPartThreeIv != null) {
				this.mPartThreeIv.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.account_step_indicator_icon3_hl));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onProgressDialogCancel() {
		boolean goBackResult = goBackStackMain();
		if (goBackResult) {
			return;
		} else {
			TPActivityHelper.closeActivity(this);
		}
	}

	/**
	 * qsid, name, enter type and image definition are inherited fields; these getters expose them
	 * to callers.
	 */
	public String getQsId() {
		return mQsId;
	}
	
	public String getQsName() {
		return mQsName;
	}
	
	public int getEnterType() {
		return mEnterType;
	}
	
	public String getImageDefinition() {
		return mImageDefinition;
	}

	public LoginAccountData getLoginAccountData() {
		return mLoginAccountData;
	}

	public void setLoginAccountData(LoginAccountData loginAccountData) {
		this.mLoginAccountData = loginAccountData;
	}

	public String getVideoCode() {
		return mVideoCode;
	}

	public void setVideoCode(String videoCode) {
		this.mVideoCode = videoCode;
	}
	
	public String getVideoDuration() {
		return mVideoDuration;
	}

	public void setVideoDuration(String duration) {
		this.mVideoDuration = duration;
	}
	
	@Override
	protected void onCompleteAction() {
		// The phone is added only when login data exists, so a null login data still reaches the
		// completion screen without it.
		Bundle args = new Bundle();
		args.putString("qs_id", getQsId());
		args.putString("qs_name", getQsName());
		if(getLoginAccountData() != null) {
			args.putString("phone", getLoginAccountData().phone);
		}
		args.putInt("enter_type", mEnterType);
		// The completion screen is started before this activity closes, with zero close animations
		// passed for this one.
		TPActivityHelper.showActivity(this, AccountCompleteActivity.class, args, 102, 110);
		//关闭当前的AccountActivity
		TPActivityHelper.closeActivity(AccountMainActivity.this, 0, 0);
	}
}
