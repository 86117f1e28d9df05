/*
 * Collects photos of the front and back of an ID card, taken with AccountCameraActivity or picked
 * from the system gallery, and uploads them. On "next", an AsyncTask writes both bitmaps to JPEG
 * files off the main thread. Its onPostExecute then starts an OCR request with the two file paths,
 * copies the recognised fields into the login account data, and chains a submit request that leads
 * to ReviewIDFragment. Request codes 1 and 2 route onActivityResult to the front or back side. The
 * bitmaps are kept in fields, so a recreated view shows them again, and updateNextStep enables the
 * button only when both exist.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.account.data.IDCardInfoData;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.account.utils.AccountUtils;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传身份证的fragment
 *
 */
public class UploadIDFragment extends AccountMainBaseFragment {

	private ImageView mIDPositiveIv;
	
	private ImageView mIDNegativeIv;
	
	/**
	 * Indicator over the front image: it shows the front placeholder when no photo is loaded and
	 * the idempty drawable once one is.
	 */
	private ImageView mPostiveIndicatorView;
	
	private ImageView mNegativeIndicatorView;
	
	/**
	 * Front photo; it outlives the view, and together with mNegativeIDBmp it decides whether
	 * "next" is enabled.
	 */
	private Bitmap		mPostiveIDBmp;
	
	private Bitmap		mNegativeIDBmp;
	
	private Button		mNextStepBtn;
	
	/**
	 * The file-saving task currently in flight; it is replaced on each tap, cleared when it
	 * finishes and cancelled in onDestroyView.
	 */
	private AsyncTask<Void, Void, Void> mAsyncTask;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		updateHeaderSection("上传身份证", 0);

		View v = inflater.inflate(R.layout.account_upload_id_fragment, container, false);
		mPostiveIndicatorView = (ImageView)v.findViewById(R.id.identification_card_positive_indicator_iv);
		mNegativeIndicatorView = (ImageView)v.findViewById(R.id.identification_card_negative_indicator_iv);
		
		mNextStepBtn = (Button)v.findViewById(R.id.account_upload_id_nextstep);
		if (mNextStepBtn != null)
			mNextStepBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed on every later outcome: OCR failure, submit success
					// or failure, or a request that could not start.
					showTransactionProgressDialog(0);
					// A cancelled AsyncTask does not run onPostExecute, so a repeated tap starts
					// only one OCR and submit chain.
					if (mAsyncTask != null)
					  mAsyncTask.cancel(true);

					mAsyncTask = new AsyncTask<Void, Void, Void>() {

						private String mPositivePath;
						
						private String mNegativePath;
						
						@Override
						protected Void doInBackground(Void... params) {
													
							// The file names are fixed, and the same names are used to delete the
							// files after submit.
							mPositivePath = AccountUtils.saveIDBitmapToFile(getActivity(), mPostiveIDBmp, "id_positive.jpg");
							mNegativePath = AccountUtils.saveIDBitmapToFile(getActivity(), mNegativeIDBmp, "id_negative.jpg");
							
							return null;
						}
						
						@Override
						protected void onPostExecute(Void result) {
							super.onPostExecute(result);
							
							AccountCallCenter.shared().cancelOcrRequest();
							boolean ret = AccountCallCenter.shared().executeOcr(getQsId(), getLoginAccountData().phone, 
								mPositivePath, mNegativePath, new AccountCallCenter.OcrDelegate() {
									@Override
									public void onOcrComplete(IDCardInfoData d, boolean isCached, long cacheTime) {
										// With a null result no fields are copied, but the submit
										// below still runs.
										if (d != null) {

											LoginAccountData loginAccountData = getLoginAccountData();
											if (loginAccountData != null){
												loginAccountData.birthday = d.birthday;
												loginAccountData.citizenship = d.citizenship;
												loginAccountData.cust_name = d.custName;
												loginAccountData.id_addr = d.idAddr;
												loginAccountData.id_begin_date = d.idBegDate;
												loginAccountData.id_code = d.idCode;
												loginAccountData.id_exp_date = d.idExpDate;
												loginAccountData.id_iss_agcy = d.idIssAgcy;
												loginAccountData.nationality = d.nationality;
												loginAccountData.sex = d.sex;
												// ocr_name and ocr_code keep the recognised name and
												// ID number alongside cust_name and id_code.
												loginAccountData.ocr_name = d.custName;
												loginAccountData.ocr_code = d.idCode;
											}
										}
										
										// Submit is chained inside the OCR callback, so it runs
										// only after OCR succeeds and the fields above are copied.
										AccountCallCenter.shared().cancelSubmitRequest();
										boolean ret = AccountCallCenter.shared().executeSubmit(getQsId(), getLoginAccountData().phone,
												getLoginAccountData().cust_id, "200", getLoginAccountData().appt_status, 
												new AccountCallCenter.SubmitDelegate() {
											
											@Override
											public void onSubmitComplete(boolean isCached, long cacheTime) {
												dismissTransactionProgressDialog();
												AccountUtils.deleteIDBitmapFile("id_positive.jpg");
												AccountUtils.deleteIDBitmapFile("id_negative.jpg");
												goToStep("ReviewIDFragment", null, false);
											}
											@Override
											public void onSubmitFailed(int nLocalErrorCode, int searverErrorCode,
													int type, String errorMessage) {
												dismissTransactionProgressDialog();
												showRequestFail(nLocalErrorCode, searverErrorCode, type, errorMessage);
												AccountUtils.deleteIDBitmapFile("id_positive.jpg");
												AccountUtils.deleteIDBitmapFile("id_negative.jpg");
											}
										});
										// Submit was not started: dismiss the progress, ask for
										// login and remove the temporary files, because no
										// callback will do it.
										if (!ret) {
											dismissTransactionProgressDialog();
										    showPortfolioLoginDialog();
											AccountUtils.deleteIDBitmapFile("id_positive.jpg");
											AccountUtils.deleteIDBitmapFile("id_negative.jpg");
										}
									}
									@Override
									public void onOcrFailed(int nLocalErrorCode,
											int searverErrorCode, int type, String errorMessage) {
										// 失败
										dismissTransactionProgressDialog();
										showRequestFail(nLocalErrorCode, searverErrorCode, type, errorMessage);
									}
								});
							
							// The OCR request was not started, so no callback will dismiss the
							// progress dialog.
							if (!ret) {
								dismissTransactionProgressDialog();
							    showPortfolioLoginDialog();
							}
							
							// Clearing the field means a later onDestroyView does not try to
							// cancel a task that has already finished.
							mAsyncTask = null;
						}
						
					};
					
					mAsyncTask.execute();
					
				}
			});
		
		mIDPositiveIv = (ImageView)v.findViewById(R.id.identification_card_positive_iv);
		if (mIDPositiveIv != null) {
			// A bitmap kept from an earlier view is shown again, and its indicator switches to the
			// idempty drawable.
			if (mPostiveIDBmp != null) {
				mIDPositiveIv.setImageBitmap(mPostiveIDBmp);
				if (mPostiveIndicatorView != null) {
					mPostiveIndicatorView.setImageResource(R.drawable.account_preview_idempty);
				}
			} else {
				if (mPostiveIndicatorView != null) {
					mPostiveIndicatorView.setImageResource(R.drawable.account_preview_idpositive);
				}
			}
			mIDPositiveIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<BottomSheetDialog.SheetItem> items=new ArrayList<BottomSheetDialog.SheetItem>();
					// The sheet item ids 0 and 1 are the values that onClickItem compares "which"
					// against.
					items.add(new BottomSheetDialog.SheetItem("拍摄", 0));
					items.add(new BottomSheetDialog.SheetItem("从图片库中选取", 1));
					BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
					dialog.setCancelable(true).setCanceledOnTouchOutside(true);
					dialog.setSheetItems(items, new BottomSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClickItem(int which) {
							if (which == 0) {
								// 打开相机
								Intent intent = new Intent(getActivity(), AccountCameraActivity.class);
								// The camera activity is told this is the front side, and request
								// code 1 sends its result to the front branch of onActivityResult.
								intent.putExtra("is_id_positive", true);
								UploadIDFragment.this.startActivityForResult(intent, 1);
							} else if (which == 1) {
								// 打开系统相册
								Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
								intent.setType("image/*");
								UploadIDFragment.this.startActivityForResult(intent, 1);
							}
						}
					});
					dialog.show();
				}
			});
		} else {
			if (mPostiveIndicatorView != null) {
				mPostiveIndicatorView.setImageResource(R.drawable.account_preview_idpositive);
			}
		}
		
		mIDNegativeIv = (ImageView)v.findViewById(R.id.identification_card_negative_iv);
		if (mIDNegativeIv != null) {
			if (mNegativeIDBmp != null) {
				mIDNegativeIv.setImageBitmap(mNegativeIDBmp);
				if (mNegativeIndicatorView != null) {
					mNegativeIndicatorView.setImageResource(R.drawable.account_preview_idempty);
				}
			} else {
				if (mNegativeIndicatorView != null) {
					mNegativeIndicatorView.setImageResource(R.drawable.account_preview_idnegative);
				}
			}
			mIDNegativeIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<BottomSheetDialog.SheetItem> items=new ArrayList<BottomSheetDialog.SheetItem>();
					items.add(new BottomSheetDialog.SheetItem("拍摄", 0));
					items.add(new BottomSheetDialog.SheetItem("从图片库中选取", 1));
					BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
					dialog.setCancelable(true).setCanceledOnTouchOutside(true);
					dialog.setSheetItems(items, new BottomSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClickItem(int which) {
							if (which == 0) {
								// 打开相机
								Intent intent = new Intent(getActivity(), AccountCameraActivity.class);
								// false and request code 2 mark the back side, for both the camera
								// activity and onActivityResult.
								intent.putExtra("is_id_positive", false);
								UploadIDFragment.this.startActivityForResult(intent, 2);
							} else if (which == 1) {
								// 打开系统相册
								Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
								intent.setType("image/*");
								UploadIDFragment.this.startActivityForResult(intent, 2);
							}
						}
					});
					dialog.show();
				}
			});
		} else {
			if (mNegativeIndicatorView != null) {
				mNegativeIndicatorView.setImageResource(R.drawable.account_preview_idnegative);
			}
		}
		// Sets the initial state: the button is enabled only if both bitmaps were kept from an
		// earlier view.
		updateNextStep();
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AccountCallCenter.shared().cancelOcrRequest();
		AccountCallCenter.shared().cancelSubmitRequest();
		// Cancelling also skips its onPostExecute, so no OCR request starts after the view is
		// gone.
		if (mAsyncTask != null)
			mAsyncTask.cancel(true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled pick, are ignored and the current
		// bitmaps stay.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String[] proj = {MediaStore.Images.Media.DATA};
			
			// Defaults to 793x500, used when the definition is empty or unrecognised; "0" gives
			// 476x300, "1" gives 635x400 and "2" gives 793x500, all close to a ratio of 1.59.
			int tarWidth = 793;
			int tarHeight = 500;
			String definition = getImageDefinition();
			if(!TextUtils.isEmpty(definition)){
				if(definition.equals("0")) {
					// 流畅
					tarWidth = 476;
					tarHeight = 300;
				}else if(definition.equals("1")) {
					// 标清
					tarWidth = 635;
					tarHeight = 400;
				}else if(definition.equals("2")) {
					// 高清
					tarWidth = 793;
					tarHeight = 500;
				}
			}

			String path = null;
			// 能够找到uri所指向的文件
			path = ImageUtils.getImageAbsolutePath(getActivity(), uri);
			
			if (requestCode == 1) {
				// 正面照片
				Bitmap bmp = ImageLoader.loadSized(path, mIDPositiveIv, new ImageLoader.ImageLoaderCallback() {
					@Override
					public void completeGetImage(Bitmap bmp, ImageView iv, String url) {
						if (bmp != null) {
							mPostiveIDBmp = bmp;
							updateNextStep();
							iv.setImageBitmap(bmp);
							if (mPostiveIndicatorView != null) {
								mPostiveIndicatorView.setImageResource(R.drawable.account_preview_idempty);
							}
						}
					}
				}, false, false, false, tarWidth, tarHeight);
				if (bmp != null) {
					mPostiveIDBmp = bmp;
					updateNextStep();
					mIDPositiveIv.setImageBitmap(bmp);
					if (mPostiveIndicatorView != null) {
						mPostiveIndicatorView.setImageResource(R.drawable.account_preview_idempty);
					}
				}
				// The front-photo event is reported with the phone, qsid and enter type even if no
				// bitmap has loaded yet.
				CBossReporter.reportThreeProperties("id_front", "mobilenum", getLoginAccountData().phone, "qsid", getQsId(), "status",
						String.valueOf(getEnterType()));
			} else if (requestCode == 2) {
				// 背面照片
				
				Bitmap bmp = ImageLoader.loadSized(path, mIDNegativeIv, new ImageLoader.ImageLoaderCallback() {
					@Override
					public void completeGetImage(Bitmap bmp, ImageView iv, String url) {
						if (bmp != null) {
							mNegativeIDBmp = bmp;
							updateNextStep();
							iv.setImageBitmap(bmp);
							if (mNegativeIndicatorView != null) {
								mNegativeIndicatorView.setImageResource(R.drawable.account_preview_idempty);
							}
						}
					}
				}, false, false, false, tarWidth, tarHeight);
				if (bmp != null) {
					// Same handling as the front side, but for the back: the immediate result is
					// stored in mNegativeIDBmp.
					mNegativeIDBmp = bmp;
					updateNextStep();
					mIDNegativeIv.setImageBitmap(bmp);
					if (mNegativeIndicatorView != null) {
						mNegativeIndicatorView.setImageResource(R.drawable.account_preview_idempty);
					}
				}
				// The back-photo event is reported the same way as the front.
				CBossReporter.reportThreeProperties("id_back", "mobilenum", getLoginAccountData().phone, "qsid", getQsId(), "status",
						String.valueOf(getEnterType()));
			}
		}
	}
	
	private void updateNextStep() {
		// Both sides are required; if either bitmap is null the button is disabled.
		if (mPostiveIDBmp != null && mNegativeIDBmp != null) {
			if (mNextStepBtn != null)
				mNextStepBtn.setEnabled(true);
		} else {
			if (mNextStepBtn != null)
				mNextStepBtn.setEnabled(false);
		}
	}
}
