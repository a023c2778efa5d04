/*
 * Checks whether stored preferences advertise a newer app version and, if so, offers it, downloads
 * the APK with HTTP range requests and opens the installer. A connectivity receiver is registered
 * in the constructor. It calls checkUpdate when mobile or Wi-Fi connects and no update dialog is
 * showing, and it closes the progress dialog when both networks are down. Worker threads send byte
 * counts as messages to the handler, which sizes the progress bar, accumulates progress and starts
 * installation at 100%. Each thread's downloaded byte count is saved in a numbered .txt file under
 * downcache, so a later attempt resumes from that offset. The shared downloadAllowed flag gates
 * every write in the copy loop.
 */
package com.branetra.marsmerchant.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.Logger;
import com.branetra.marsmerchant.utils.PreUtils;
import com.branetra.marsmerchant.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {

	private String newApkinfo;
	private String newApkver;
	private String newApkname;

	private boolean cancelUpdate = false;
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private String mSavePath;
	private ProgressBar mProgress;
	private static final String TAG = "update";
	/**
	 * Number of byte ranges the APK is split into. Each range gets its own DownLoadFile thread and
	 * its own progress file; with 1, a single range covers the whole file.
	 */
	private int threadsize = 1;

	private File file;
	private File downfilesizefile;

	int percent = 0;
	private TextView percentText;
	private String more;
	private Context mContext;
	private Dialog mDownloadDialog;
	private Dialog mNoticeDialog;
	private int progress;
	/**
	 * Read by every DownLoadFile copy loop before each write. It is set when the user confirms the
	 * update and cleared by cancel or failure; while it is false, no more bytes are saved and the
	 * progress files are kept.
	 */
	private boolean downloadAllowed = false;
	/**
	 * Static flag that is true from the moment a newer version is found until the download
	 * finishes or fails. Other classes can read it.
	 */
	public static boolean updating = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the manager, so
	 * progress updates sent from worker threads reach the UI on that thread. Message 0 sets the
	 * bar's maximum to the total length; message 1 adds arg1 downloaded bytes.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int filelength = msg.arg1;
				mProgress.setMax(filelength);
				break;
			case 1:
				int plus = msg.arg1;
				int down = mProgress.getProgress() + plus;
				mProgress.setProgress(down);
				double total = mProgress.getMax();
				// Dividing by the double total avoids integer division. Example: max 2,000,000 and
				// progress 1,000,000 give (int)(0.5 * 100) = 50.
				percent = (int) (down / total * 100);
				percentText.setText("已下载:" + percent + "%");
				// Reaching 100% ends the update: the flag is cleared, the dialog closed, the
				// connectivity receiver unregistered and the installer launched.
				if (percent == 100) {
					updating = false;
					mDownloadDialog.dismiss();
					stopReceiver();
					installApk();
				}
				break;
			}
		}
	};

	private static UpdateManager manager = null;

	/**
	 * Lazily creates one shared instance with double-checked locking. Later calls return that
	 * instance and ignore their context argument.
	 */
	public static UpdateManager geUpdateManager(Context context) {
		if (manager == null) {
			synchronized (UpdateManager.class) {
				if (manager == null) {
					manager = new UpdateManager(context);
				}
			}
		}
		return manager;
	}

	/**
	 * Keeps the context for dialogs, preferences and receiver registration, and registers the
	 * connectivity receiver at once, so a network change can trigger checkUpdate without any other
	 * call.
	 */
	public UpdateManager(Context context) {
		this.mContext = context;
		startReceiver();
	}

	/**
	 * Compares the stored Apkver integer with the installed version code; only a strictly greater
	 * stored value shows the prompt. Example: stored 12 and local 11 prompt, 11 and 11 do not. An
	 * empty stored value skips the check, and non-numeric text makes parseInt throw
	 * NumberFormatException.
	 */
	public void checkUpdate() {

		String versionCode = Utils.getLocalVersionCode(mContext);
		newApkinfo = PreUtils.getStringPreference(mContext, PreUtils.APKINFO);
		newApkver = PreUtils.getStringPreference(mContext, PreUtils.Apkver);
		newApkname = PreUtils.getStringPreference(mContext, PreUtils.APKNAME);
		Logger.e("Splash_Version", "" + newApkver);
		Logger.e("Splash_Version", versionCode);
		if (!TextUtils.isEmpty(newApkver)) {
			if (Integer.parseInt(newApkver) > Integer.parseInt(versionCode)) {
				updating = true;
				showNoticeDialog(newApkname, newApkinfo);
			}
		}

	}

	/**
	 * Builds the prompt showing the value passed as apkver (checkUpdate passes the stored name)
	 * and the release notes. Cancel only closes the dialog and leaves updating set.
	 */
	private void showNoticeDialog(String apkver, String Apkinfo) {
		final Dialog dialog = mNoticeDialog = new Dialog(mContext, R.style.CustomDialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.soft_update_layout, null);
		TextView newVersion = (TextView) view
				.findViewById(R.id.app_version_tv);
		newVersion.setText("" + apkver);
		TextView tv = (TextView) view.findViewById(R.id.ver_info);
		tv.setText(Apkinfo);
		Button bt_soft = (Button) view.findViewById(R.id.bt_soft);
		Button update_cancel = (Button) view.findViewById(R.id.update_cancel);
		bt_soft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String url = PreUtils.getStringPreference(mContext,
						PreUtils.APKURL);
				// The stored URL picks the route: one containing .apk is downloaded in-app,
				// anything else goes to whichever app handles ACTION_VIEW.
				if (url.contains(".apk")) {
					showDownloadDialog();
				} else {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(it);
				}
				// DownLoadFile writes nothing unless this flag is true when each chunk is checked.
				downloadAllowed = true;
			}
		});

		update_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Back press cannot dismiss the prompt; only its two buttons close it.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Shows the progress dialog, restores the bar from any partial file already on disk, then
	 * calls DownAgain to fetch the remaining bytes.
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		percentText = (TextView) v.findViewById(R.id.progress_0);
		builder.setView(v);

		URL url = null;
		try {
			url = new URL(PreUtils.getStringPreference(mContext,
					PreUtils.APKURL));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}// 创建URL
		// The local name is the last path segment of the APK URL, so repeat attempts write into
		// the same file under downcache.
		file = new File(Environment.getExternalStorageDirectory() + "/downcache",
				getFileName(url.toString()));// url下载的文件
		if (file.exists()) {
			// An existing file was already preallocated to the full Content-Length, so its length
			// serves as the bar's maximum.
			int length = (int) file.length();// 如果已有缓存文件，则直接读取文件大小
			if (mProgress != null) {
				mProgress.setMax(length);
			}
			int progress = 0;
			int downFilesize = 0;
			// Sums the counts saved by each thread; a missing file counts as 0. Example: a
			// 4,000,000-byte file with 0.txt holding 1,000,000 shows 25%.
			for (int i = 0; i < threadsize; i++) {
				downFilesize = readDownFilesize(i);
				progress = progress + downFilesize;
			}
			mProgress.setProgress(progress);

			// progress加载的进度是所有下载文件的总和
			double total = length;
			int percent = (int) ((progress / total) * 100);
			percentText.setText("已下载:" + percent + "%");

		}
		// Cancelling clears downloadAllowed, which ends the copy loop at its next check and leaves
		// the progress files for resuming.
		builder.setNegativeButton(R.string.soft_update_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true; // 设置取消状态
						downloadAllowed = false;
					}
				});
		builder.setCancelable(false);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 下载文件
		DownAgain();
	}

	/**
	 * On a background thread: one GET reads Content-Length, the handler is told the total, the
	 * local file is preallocated, the length is split into threadsize blocks and one DownLoadFile
	 * is started per block. Any exception posts downloadFailed to the handler thread.
	 */
	private void DownAgain() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL url = null;
				try {
					url = new URL(PreUtils.getStringPreference(mContext,
							PreUtils.APKURL));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}// 创建URL
				try {
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5000);// 设置5秒超时时间
					conn.setRequestMethod("GET");
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						String filesize = conn.getHeaderField("Content-Length");
						Log.i("wang", code + "Content-Length");
						System.out.println(filesize);
						// A missing Content-Length header makes parseInt throw, which reaches the
						// catch and reports failure.
						int filelength = Integer.parseInt(filesize);
						Message msg = Message.obtain();
						msg.what = 0;
						msg.arg1 = filelength;
						handler.sendMessage(msg);
						// 在本地创建对应文件大小的文件，保存在SD卡的downcache目录
						File dir = new File(Environment.getExternalStorageDirectory()
								+ "/downcache");
						if (!dir.exists()) {// 不存在，则创建一个
							dir.mkdir();
						}
						RandomAccessFile raf = new RandomAccessFile(file, "rwd");// 可读可写
						// Preallocating to the full length lets each thread seek to its own offset
						// and write independently of the others.
						raf.setLength(filelength);
						raf.close();
						// 设置每一个线程下载的文件的大小
						int block;
						// Rounds the block size up so the blocks cover every byte. Example: 10
						// bytes over 3 threads gives 10/3 + 1 = 4, with ranges 0-3, 4-7 and 8-11.
						// HTTP serves a range whose end lies past the last byte only up to the
						// end.
						if (filelength % threadsize == 0) {
							block = filelength / threadsize;
						} else {
							block = filelength / threadsize + 1;
						}
						// 判断是否已有缓冲文件
						for (int i = 0; i < threadsize; i++) {
							File dir2 = new File(Environment.getExternalStorageDirectory()
									+ "/downcache");// 专门存放.txt缓存文件的地址
							if (!dir2.exists()) {
								dir2.mkdir();
								File downfilesizefile = new File(
										Environment.getExternalStorageDirectory()
												+ "/downcache", i + ".txt");
								if (!downfilesizefile.exists()) {
									downfilesizefile.createNewFile();

								}
							}
						}
						// 开启线程下载数据，开始下载的位置是根据缓存文件来决定的
						for (int i = 0; i < threadsize; i++) {
							// The thread number selects both the byte range and the progress file.
							DownLoadFile downLoadFile = new DownLoadFile(
									url.toString(), file, block, i);// 每个线程下载的文件的网址，文件存放的地址，每个文件下载的大小，下载线程的编号
							downLoadFile.start();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(downloadFailed);
				}

			}
		}).start();
	}

	/**
	 * Posted from any download thread on an exception. It stops further writes, clears updating,
	 * closes the progress dialog and shows a toast; the progress files remain for a later resume.
	 */
	private Runnable downloadFailed = new Runnable() {
		@Override
		public void run() {
			downloadAllowed = false;
			updating = false;
			if (mDownloadDialog != null) {
				mDownloadDialog.dismiss();
			}
			Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 分段下载文件的线程
	 */
	class DownLoadFile extends Thread {
		private String path;
		private File file;
		private int block;
		private int threadid;
		/**
		 * start is the first byte still needed: the block offset plus the bytes already saved. end
		 * is the block's last byte, inclusive.
		 */
		private int start;
		private int end;

		/**
		 * Example: block 4000, threadid 1 and a saved count of 1500 give start 5500 and end 7999.
		 */
		public DownLoadFile(String path, File file, int block, int threadid) {
			this.path = path;
			this.file = file;
			this.block = block;
			this.threadid = threadid;
			// 从缓存文件里面读取到上次下载的位置
			int downFilesize = readDownFilesize(threadid);
			this.start = threadid * block + downFilesize;
			this.end = (threadid + 1) * block - 1;
		}

		/**
		 * Requests only the remaining range and copies only on a 206 Partial Content reply, so a
		 * 200 reply writes nothing.
		 */
		@Override
		public void run() {
			super.run();
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				// 设置每个线程下载文件的位置
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				int code = conn.getResponseCode();
				// 下载部分文件的状态码是206
				if (code == 206) {
					InputStream is = conn.getInputStream();
					RandomAccessFile raf = null;
					try {
						raf = new RandomAccessFile(file, "rwd");
						// 指定从哪个位置开始写文件
						raf.seek(start);
						byte[] buff = new byte[1024 * 8];
						int len = 0;
						// The read happens before the flag check, so a chunk read after
						// cancellation is dropped rather than written.
						while ((len = is.read(buff)) != -1 && downloadAllowed) {
							raf.write(buff, 0, len);// 把流里面len长度的数据写入文件
							// The count is saved only after its bytes are written, so a resume
							// never skips data that was not stored.
							int downfilesize = readDownFilesize(threadid);
							writeDwonfileSize(threadid, downfilesize + len);// 将新下载的len长度的数据保存到文件里面
							// 将读取到的文件的大小传给handler，更新下载进度
							Message msg = Message.obtain();
							msg.what = 1;
							msg.arg1 = len;
							handler.sendMessage(msg);// 发送消息给handler
						}
					} finally {
						is.close();
						if (raf != null) {
							raf.close();
						}
					}
					// Only an uncancelled download deletes its progress file; an interrupted one
					// keeps its count for resuming.
					if (downloadAllowed) {
						// 删除缓存文件
						File file = new File(
								Environment.getExternalStorageDirectory()
										+ "/downcache", threadid + ".txt");
						file.delete();
						PreUtils.saveStringPreference(mContext,
								PreUtils.SESSIONID, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(downloadFailed);
			}
		}
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		

		// 实现网址的拼接，处理apk文件完整的网络路径
		URL url = null;
		try {
			url = new URL(PreUtils.getStringPreference(mContext,
					PreUtils.APKURL));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}// 创建URL

		String str = getFileName(url.toString());
		// 完成上面的步骤操作，基本上就是相当于把我们可以下载的apk的路径整理了出来

		// 把覆盖安装apk文件的最终地址给整理出来，并且为跳转界面指定好路径和格式
		String s = Environment.getExternalStorageDirectory()+"/downcache"
				+ str;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required to start an activity from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file:///sdcard"+"//downcache" + "/" + str),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * Returns the text after the last slash. With no slash, lastIndexOf gives -1 and the whole
	 * string comes back. Example: a URL ending in /app/v2.apk gives v2.apk.
	 */
	public String getFileName(String pathandname) {
		int start = pathandname.lastIndexOf("/");
		return pathandname.substring(start + 1);
	}

	/**
	 * Overwrites the thread's progress file with its new total in decimal text. I/O errors are
	 * only printed.
	 */
	public void writeDwonfileSize(int threadid, int downfilesize) {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/downcache", threadid + ".txt");
		try {
			FileWriter fw = new FileWriter(file);
			fw.write("" + downfilesize);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the file's first line as an int. A missing, empty or unparsable file yields 0, so
	 * that block restarts from its beginning.
	 */
	public int readDownFilesize(int threadid) {
		int downfilesize = 0;
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/downcache", threadid + ".txt");
		try {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			String result = br.readLine();
			fr.close();
			br.close();
			if (result != null) {
				downfilesize = Integer.parseInt(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downfilesize;
	}

	// 监听网络变化的用的广播接收器
	BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// 专门用来获取网络状态信息的管理器
			ConnectivityManager connectMgr = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// A visible prompt or progress dialog means an update is already offered or running,
			// so a reconnect does not call checkUpdate again.
			boolean downloading = mDownloadDialog != null && mDownloadDialog.isShowing()
					|| mNoticeDialog != null && mNoticeDialog.isShowing();
			if (mobNetInfo != null && mobNetInfo.isConnected()) {
				if (!downloading) {
					checkUpdate();
				}
			} else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
				if (!downloading) {
					checkUpdate();
				}
			} else {
				// With neither network connected, only the progress dialog is closed;
				// downloadAllowed is left unchanged.
				if (mDownloadDialog != null) {
					mDownloadDialog.dismiss();
				}
			}
		}
	};

	/**
	 * 注册广播{@link #connectionReceiver}
	 */
	public void startReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(connectionReceiver, intentFilter);
	}

	/**
	 * Called by the handler at 100%. Unregistering a receiver that is no longer registered makes
	 * unregisterReceiver throw IllegalArgumentException.
	 */
	public void stopReceiver() {

		if (connectionReceiver != null) {
			mContext.unregisterReceiver(connectionReceiver);
		}

	}

}
