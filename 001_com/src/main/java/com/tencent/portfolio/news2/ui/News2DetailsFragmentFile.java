/*
 * Shows a news attachment (an announcement or research report) as a standalone file. It reads the
 * list item and file details from the fragment arguments, derives a local path from the file URL
 * and title, and switches one set of tip text, buttons and progress bar between five view states
 * in updateViewState. refreshState picks the state from fileType and from whether the local file
 * already exists. startDownload runs a TPDDXCFileDownloaderEx with this fragment as its delegate,
 * and the delegate's progress, completion and failure callbacks drive the same views. pdfUrl,
 * filePath and downloader are shared by all these paths, and filePath must be built in
 * onActivityCreated before any state check or open action reads it.
 */
package com.tencent.portfolio.news2.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNewsDetailFileData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.settings.CPdfSettingActivity;
import com.tencent.portfolio.utils.DocumentsOpenHelper;
import com.tencent.portfolio.webview.CrossProcessAcitivty;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

public class News2DetailsFragmentFile extends Fragment implements TPDDXCFileDownloaderEx.DDXCDownloaderDelegate {

	/**
	 * A value of 4 marks an unsupported format. 1 and 2 open as HTML, 3 opens as an image, and any
	 * other value opens through a document viewer.
	 */
	private int fileType;
	/**
	 * Remote URL of the attachment, always taken from detailData.mPdf whatever the file type; it
	 * is also the key passed when cancelling a download.
	 */
	private String pdfUrl;
	/**
	 * Local target of the download, produced by buildFilePath; whether a file exists here decides
	 * between the download state and the open state.
	 */
	private String filePath;

	private CEachNews2ListItem listItem;
	private CNewsDetailFileData detailData;

	private LinearLayout noDataLayout;
	private TextView tipsTitle;
	private TextView tipsSubtitle;
	private Button primaryButton;
	private Button secondaryButton;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private ImageView cancelIcon;
	private TextView headerSubtitle;
	private TextView headerTitle;

	//页面来源
	private String from;

	/**
	 * Set only while a download is running; it is cleared on completion, failure, reset or
	 * restart.
	 */
	private TPDDXCFileDownloaderEx downloader;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
		sendAutoLoginCommand(false);
	}

	private void loadArguments() {
		Bundle arg = getArguments();
		if (arg != null) {
			listItem = (CEachNews2ListItem) arg.getSerializable("item");
			detailData = (CNewsDetailFileData) arg.getSerializable("content");
			fileType = arg.getInt("fileType");
			from = arg.getString("from");

			// Both mTime and mTitle must be non-null before either one can replace the list item's
			// value; an empty value leaves the item's own value, which the header later shows.
			if ((listItem != null) && (detailData != null) && (detailData.mTime != null) && (detailData.mTitle != null)) {
				if (detailData.mTime.length() != 0) {
					listItem.newsDatetime = detailData.mTime;
				}
				if(!TextUtils.isEmpty(detailData.mTitle)) {
					listItem.newsTitle = detailData.mTitle;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.news2details_fragment_file, container, false);

		noDataLayout = (LinearLayout) rootView.findViewById(R.id.news2_detail_file_nodata_layout);
		tipsTitle = (TextView) rootView.findViewById(R.id.txt_tips_title);
		tipsSubtitle = (TextView) rootView.findViewById(R.id.txt_tips_subtitle);
		primaryButton = (Button) rootView.findViewById(R.id.btn_button1);
		secondaryButton = (Button) rootView.findViewById(R.id.btn_button2);
		progressLayout = (LinearLayout) rootView.findViewById(R.id.llyt_progress);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progb_progress);
		cancelIcon = (ImageView) rootView.findViewById(R.id.iv_cancel);
		headerTitle = (TextView) rootView.findViewById(R.id.newsdetail_header_title);
		headerSubtitle = (TextView) rootView.findViewById(R.id.newsdetail_header_subtitle);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (headerTitle != null) {
			headerTitle.setText(listItem.newsTitle);
		}
		if (headerSubtitle != null) {
			headerSubtitle.setText(listItem.source + " " + listItem.newsDatetime);
		}
		if (cancelIcon != null) {
			cancelIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resetDownload();
				}
			});
		}
		// When opened from the content fragment, the file is treated as a PDF and the reader
		// prompt (state 2) is shown at once; otherwise the state follows fileType and the file on
		// disk.
		if ("NewsDetailsFragmentContent".equals(from)) {
			pdfUrl = detailData.mPdf;
			updateViewState(2);
			// filePath is only read when a state-2 button is tapped, so building it after the
			// state change is enough.
			filePath = buildFilePath(pdfUrl,listItem.newsTitle);

		} else {
			pdfUrl = detailData.mPdf;
			filePath = buildFilePath(pdfUrl, listItem.newsTitle);
			refreshState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the arguments if listItem is still unset, because refreshState and
		// updateViewState do nothing without it.
		if (listItem == null) {
			loadArguments();
		}
		refreshState();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any running download and resets the view to state 0 while listItem and the views
		// are still set; the references are cleared only after that.
		resetDownload();
		// 置空
		if (tipsTitle != null) {
			tipsTitle = null;
		}
		if (primaryButton != null) {
			primaryButton = null;
		}
		if (secondaryButton != null) {
			secondaryButton = null;
		}
		if (progressLayout != null) {
			progressLayout = null;
		}
		if (progressBar != null) {
			progressBar = null;
		}
		if (cancelIcon != null) {
			cancelIcon = null;
		}
		if (headerSubtitle != null) {
			headerSubtitle = null;
		}
		if (headerTitle != null) {
			headerTitle = null;
		}
		if (detailData != null) {
			detailData = null;
		}
		if (listItem != null) {
			listItem = null;
		}
	}

	/**
	 * Picks state 4 for fileType 4, otherwise state 3 if a file exists at filePath and state 0 if
	 * not; for example, fileType 0 with nothing downloaded yet gives the download prompt.
	 */
	private void refreshState() {
		if (listItem == null) {
			return;
		}
		if (fileType != 4) {

			if (!fileExists()) {
				updateViewState(0);
			} else {
				updateViewState(3);
			}
		} else {
			updateViewState(4);
		}
	}

	/**
	 * Applies one of five states: 0 download prompt, 1 downloading, 2 open with a PDF reader, 3
	 * open the downloaded file, 4 unsupported format. newsType 0 and 1 only change the tip title
	 * in states 0 and 3, and every state that shows a button sets that button's click listener
	 * again.
	 */
	private void updateViewState(int state) {
		if (listItem == null) {
			return;
		}
		int type = listItem.newsType;

		switch (state) {
			case 0: // 显示开始下载
				if (type == 0) {
					if (tipsTitle != null) {
						tipsTitle.setText("该公告为独立文件：");
					}
				} else if (type == 1) {
					if (tipsTitle != null) {
						tipsTitle.setText("该研报为独立文件：");
					}
				}
				if (primaryButton != null) {
					primaryButton.setText("点击下载文件");
					primaryButton.setVisibility(View.VISIBLE);
					primaryButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startDownload();
						}
					});
				}
				if (secondaryButton != null) {
					secondaryButton.setVisibility(View.GONE);
				}
				if (progressLayout != null) {
					progressLayout.setVisibility(View.GONE);
				}
				break;
			case 1: // 显示正在下载
				if (primaryButton != null) {
					primaryButton.setVisibility(View.GONE);
				}
				if (secondaryButton != null) {
					secondaryButton.setVisibility(View.GONE);
				}
				if (progressLayout != null) {
					progressLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 2: // PDF类型,显示使用PDF阅读器打开
				if (tipsTitle != null) {
					tipsTitle.setText("该文件需要使用PDF阅读器打开：");
				}
				if (primaryButton != null) {
					primaryButton.setText("安装PDF格式插件");
					primaryButton.setVisibility(View.VISIBLE);
					primaryButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TPActivityHelper.showActivity(getActivity(), CPdfSettingActivity.class, null);
						}
					});
				}
				if (secondaryButton != null) {
					secondaryButton.setText("使用其他软件打开");
					secondaryButton.setVisibility(View.VISIBLE);
					// secondaryButton打开PDF文件
					secondaryButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Builds a VIEW intent for the local file typed as application/pdf,
							// with the URI supplied by FileProvider7 from filePath.
							Intent i = new Intent("android.intent.action.VIEW");
							i.addCategory("android.intent.category.DEFAULT");
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							//兼容7.0
							File file = new File(filePath);
							Uri uri = FileProvider7.getUriForFile(getActivity(), file);
							i.setDataAndType(uri,"application/pdf");
							try {
								getActivity().startActivity(i);
							} catch (ActivityNotFoundException e) {
								RelativeLayout rloyt = (RelativeLayout)getActivity().findViewById(R.id.newsdetails_container);
								if (rloyt != null) {
									TPToast.showToast(rloyt, "您尚未安装可以打开PDF文件的程序！请安装插件或其他可以打开PDF文件的程序。", 2.0F);
								}
								// With no app able to handle PDFs, the button is hidden so the
								// same failing choice is not offered again; a SecurityException
								// only shows a toast and keeps the button.
								v.setVisibility(View.GONE);
							} catch (SecurityException e) {
								RelativeLayout rloyt = (RelativeLayout)getActivity().findViewById(R.id.newsdetails_container);
								if (rloyt != null) {
									TPToast.showToast(rloyt, "无法获得相关权限，请检查手机权限配置！", 2.0F);
								}
							}
						}
					});
				}
				if (progressLayout != null) {
					progressLayout.setVisibility(View.GONE);
				}
				break;
			case 3: // 已下载,点击打开
				if (type == 0) {
					if (tipsTitle != null) {
						tipsTitle.setText("该公告为独立文件：");
					}
				} else if (type == 1) {
					if (tipsTitle != null) {
						tipsTitle.setText("该研报为独立文件：");
					}
				}
				if (primaryButton != null) {
					primaryButton.setText("打开文件");
					primaryButton.setVisibility(View.VISIBLE);
					primaryButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// fileType 1 or 2 opens in HtmlFileActivity and 3 in
							// ImageFileActivity; every other type goes to an external document
							// viewer.
							if (fileType == 1 || fileType == 2) {
								openHtmlFile();
							} else if (fileType == 3) {
								openImageFile();
							} else {
								// 判断使用哪个Helper
								if (QbSdk.canLoadX5(getActivity())) {
									// X5可用
									openWithDocumentsHelper();
								} else {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
										File pdf = new File(filePath);
										//7.0以上兼容写法
										Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.tencent.portfolio.fileprovider", pdf);
										Intent intent1 = new Intent(Intent.ACTION_VIEW);
										intent1.addCategory(Intent.CATEGORY_DEFAULT);
										intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent1.setDataAndType(contentUri, "application/*");
										try {
											startActivity(intent1); // 启动调用意图
										} catch (ActivityNotFoundException e) {
											DesignSpecificationToast.INSTANCE.showToast(getActivity(), "未找到可以打开该文件的程序");
										}
									} else {
										openWithDocumentsHelper();
									}
								}
							}
						}

					});
				}
				if (secondaryButton != null) {
					secondaryButton.setVisibility(View.GONE);
				}
				if (progressLayout != null) {
					progressLayout.setVisibility(View.GONE);
				}
				break;
			case 4: // 不支持的文件格式
				if (tipsSubtitle != null) {
					tipsSubtitle.setVisibility(View.VISIBLE);
					// Puts the remote URL into the message so the user can open it in a PC
					// browser.
					String tmp = "手机暂不支持该类型文件浏览，请使用PC浏览器查看\n[" + detailData.mPdf + "]";
					tipsSubtitle.setText(tmp);
				}
				if (tipsTitle != null) {
					tipsTitle.setVisibility(View.GONE);
				}
				if (primaryButton != null) {
					primaryButton.setVisibility(View.GONE);
				}
				if (secondaryButton != null) {
					secondaryButton.setVisibility(View.GONE);
				}
				if (progressLayout != null) {
					progressLayout.setVisibility(View.GONE);
				}
				break;
		}
	}

	private void openWithDocumentsHelper() {
		QLog.de("lx", "mPathName::" + filePath);
		DocumentsOpenHelper.openDocument(getActivity(), filePath);
	}

	private void openHtmlFile() {
		int type = listItem.newsType;
		String title = listItem.stockName;

		// newsType 0 gives 公告- plus stockName and 1 gives 研报 plus stockName with no dash; for
		// example, stockName X yields 公告-X or 研报X, and any other type keeps just stockName.
		if (type == 0) {
			title = "公告-" + title;
		} else if (type == 1) {
			title = "研报" + title;
		}

		Bundle bundle = new Bundle();
		bundle.putString("path", filePath);
		bundle.putString("title", title);
		TPActivityHelper.showActivity(getActivity(), HtmlFileActivity.class, bundle);
	}

	/**
	 * Uses the same path and title rule as openHtmlFile, but opens ImageFileActivity.
	 */
	private void openImageFile() {
		int type = listItem.newsType;
		String title = listItem.stockName;

		if (type == 0) {
			title = "公告-" + title;
		} else if (type == 1) {
			title = "研报" + title;
		}

		Bundle bundle = new Bundle();
		bundle.putString("path", filePath);
		bundle.putString("title", title);
		TPActivityHelper.showActivity(getActivity(), ImageFileActivity.class, bundle);
	}

	/**
	 * Requires filePath to be set first, because a null path makes the File constructor throw
	 * NullPointerException.
	 */
	private boolean fileExists() {
		if (new File(filePath).exists()) {
			return true;
		}
		return false;
	}

	/**
	 * When offline it only shows a toast. Otherwise it switches to state 1, cancels any earlier
	 * download of the same URL and starts a new downloader that reports back to this fragment.
	 */
	private void startDownload() {
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			updateViewState(1);

			if (downloader != null) {
				downloader.cancelDownload(pdfUrl);
				downloader = null;
			}
			if (downloader == null) {
				downloader = new TPDDXCFileDownloaderEx();
			}
			downloader.downloadFile(pdfUrl, filePath, this);
		} else {
			DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
		}
	}

	/**
	 * Shows the download prompt again and stops any download in flight; the cancel icon and
	 * onDestroy both call it.
	 */
	private void resetDownload() {
		updateViewState(0);
		if (downloader != null) {
			downloader.cancelDownload(pdfUrl);
			downloader = null;
		}
	}

	// 以标题(无标题时用URL)加URL后缀构建本地文件路径
	private String buildFilePath(String form, String title) {
		// Example: a URL ending in report.PDF with title A/B gives A/B.pdf, which becomes A_B.pdf
		// once slashes and backslashes are turned into underscores, so the file name holds no path
		// separators.
		String name = "";
		if (title == null) {
			name = form;
		} else {
			name = title;
		}
		// split drops trailing empty parts. A URL with no dot gives one part, so the whole URL,
		// lowercased, becomes the suffix; only a URL made of nothing but dots gives zero parts and
		// an empty suffix.
		String[] splits = form.split("\\.");
		String urlSuffix = "";
		int length = splits.length;
		if (length > 0) {
			urlSuffix = splits[length - 1];
		} else {
			urlSuffix = "";
		}
		String fileSuffix = urlSuffix.toLowerCase();
		name = name + "." + fileSuffix;
		name = name.replace('/', '_').replace('\\', '_');

		String pathName = TPPathUtil.getFullPath(name, 8577917);
		// Any newline in the built path, for example one coming from a title, is removed.
		pathName = pathName.replaceAll("\n", "");
		return pathName;
	}

	@Override
	public void onDDXCStart(String url) {

	}

	@Override
	public void onDDXCProgress(int downloadSize, int totalSize) {
		// Percent of bytes received. For example, 50 of 200 gives 25, so the bar shows 23 as
		// progress and 25 as secondary progress; values of 2 or less leave the bar unchanged.
		int progress = (int)(((float)downloadSize / (float)totalSize) * 100);
		if (progressBar != null && progress > 2){
			progressBar.setProgress(progress - 2);
			progressBar.setSecondaryProgress(progress);
		}
	}

	@Override
	public void onDDXCCompleted(String url, String filePath) {
		// Only a callback for the current URL releases the downloader; refreshState then checks
		// the disk and shows state 3 if the file is there or state 0 if not.
		if (url.equals(pdfUrl)) {
			downloader.cancelDownload(pdfUrl);
			downloader = null;
		}
		refreshState();
	}

	@Override
	public void onDDXCFailed(String url, String filePath, int errorDomain, int errorCode, String errorMessage) {
		if (url.equals(pdfUrl)) {
			downloader.cancelDownload(pdfUrl);
			downloader = null;
		}

		updateViewState(0);

		// A toast appears only when the detail container is found. A nonzero errorDomain gives the
		// network message, otherwise a nonzero errorCode gives the retry message, and when both
		// are zero no toast is shown.
		RelativeLayout rloyt = (RelativeLayout) getActivity().findViewById(R.id.newsdetails_container);
		if (rloyt != null) {
			if (errorDomain != 0) {
				DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
			} else if (errorCode != 0) {
				TPToast.showToast(rloyt, "下载失败，请稍后尝试", 2.0F);
			}
		}
	}

	@Override
	public void onReportInfo(String reportInfo) {

	}

	/**
	 * Sends command 1 with the autoLogin flag to the main process, only when the host activity is
	 * a News2DetailsActivity; onCreate passes false.
	 */
	private void sendAutoLoginCommand(boolean isAutoLogin) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("autoLogin", isAutoLogin);
		if (News2DetailsActivity.class.isInstance(getActivity())) {
			((CrossProcessAcitivty)getActivity()).sendCommandToMain(1, bundle);
		}
	}

}
