/*
 * Copies each page's preview image, icon.jpg, for the previewed job into a local cache folder per
 * page number, and reports progress to a caller that polls it. The caller sets an inclusive page
 * range; go then has a SwingWorker construct ActualTask, whose constructor does the whole copy.
 * The loop updates current and statMessage and stops early on abort or on the first error. The
 * volatile fields let getCurrent, done, getMessage and isError see the values the loop writes. An
 * aborted or failed load calls the preview frame's removeData.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.FileTools;
import cn.com.galvovex.utilities.SwingWorker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

//用于PreviewFrame.java 装载预览图像任务
class PreviewLoadTask {
	/**
	 * Number of pages in the range, or 0 after reset.
	 */
	private volatile int lengthOfTask; //任务
	/**
	 * Count of pages started so far, from 0 to lengthOfTask.
	 */
	private volatile int current; //进度
	private volatile String statMessage; //状态信息

	private volatile boolean isAbort; //是否取消
	private volatile boolean isError; //是否发生内部错误

	private int nStartPage, nEndPage;

	private PreviewFrame previewFrame;
	private Framework framework;
	
	/**
	 * 构造函数
	 */
	PreviewLoadTask(PreviewFrame previewFrame) {
		this.previewFrame = previewFrame;
		this.framework = previewFrame.framework;
		
		lengthOfTask = 0;
		current = 0;
		isAbort = false;
		isError = false;

		nStartPage = 0;
		nEndPage = 0;
	}

	/**
	 * 设置要装载的页码起始范围
	 */
	void setPageRange(int nStartPage, int nEndPage){
		this.nStartPage = nStartPage;
		this.nEndPage = nEndPage;

		// The range is inclusive: pages 3 to 7 give a length of 5.
		lengthOfTask = nEndPage - nStartPage + 1;
	}
	
	/**
	 * 复位任务
	 */
	void reset() {
		// Clears range, progress, message and both flags before another run.
		current = 0;
		lengthOfTask = 0;

		nStartPage = 0;
		nEndPage = 0;

		statMessage = "";

		isAbort = false;
		isError = false;
	}
	
	/**
	 * 启动任务,本函数立即返回
	 */
	void go() {
		// Only progress is zeroed here. Range and flags stay as they are, so an abort flag left
		// from an earlier run without reset makes the loop exit at once.
		current = 0;

		final SwingWorker worker = new SwingWorker() {
			public Object construct() {
				return new ActualTask();
			}
		};
		worker.start();
	}
	
	/**
	 * 返回任务总长度
	 */
	int getLengthOfTask() {
		return lengthOfTask;
	}

	/**
	 * 返回任务当前进度,参数表示百分比(0-100)
	 */
	int getCurrent() {
		// Turns pages started into a percentage with integer division; for example, 2 of 5 gives
		// 40. It needs a positive length, so call it after setPageRange.
		return current * 100 / lengthOfTask;
	}

	/**
	 * 中止正在执行的任务
	 */
	void abort() {
		// The loop checks this flag before each page, so the page being fetched finishes first.
		isAbort = true;
	}

	/**
	 * 是否任务完成
	 */
	boolean done() {
		// True once as many pages have been started as the range holds; with a length of 0 it is
		// true at once.
		if (current >= lengthOfTask)
			return true;
		return false;
	}

	/**
	 * 是否发生内部错误
	 */
	boolean isError() {
		return isError;
	}

	/**
	 * 返回当前状态信息
	 */
	String getMessage() {
		return statMessage;
	}

	/**
	 * 实际的任务处理内容
	 *
	 */
	class ActualTask {
		/**
		 * The whole load runs inside this constructor, so building the object is running the task.
		 */
		ActualTask() {
			BufferedImage bi = null;
			StringBuffer strImageBuf = null;
			//逐页将图片缓冲进本地目录
			for (int i = nStartPage; i < nEndPage + 1 && !isAbort; i++) {
				// Counted at the start of each page, before its image is fetched.
				current++;

					//取得图像以页码为后缀的路径前部
					strImageBuf = new StringBuffer();
					strImageBuf.append(previewFrame.strJobUrl);
					strImageBuf.toString();
					// The remote source for a page is strJobUrl, a slash, the page number and a
					// slash; for example, page 4 reads strJobUrl/4/icon.jpg.
					strImageBuf.append('/').append(i).append('/');
					try {
							StringBuffer strBuf = new StringBuffer();
							strBuf.append(previewFrame.getCachePath());
							strBuf.append(File.separator);
							strBuf.append(String.valueOf(i));
							File tempFile = null;
							// The per-page cache folder is the cache path plus the page number,
							// created if missing.
							if (!FileTools.isDirectoryExist(strBuf.toString())) {
								tempFile = new File(strBuf.toString());
								tempFile.mkdir();
							}
							
							
							strBuf.append(File.separator);
							if (!framework.getFakeMode()) {
								boolean isReaded = false;
								// Up to two reads, pausing 2 seconds after each null or failed
								// one; exceptions here are swallowed so the second attempt can
								// run.
								for (int nReadLoop = 0; nReadLoop < 2; nReadLoop++) {
									try {
										bi = ImageIO.read(new URL(strImageBuf.toString() + "icon.jpg")); //$NON-NLS-1$
										if (bi != null) {
											isReaded = true;
											break;
										}
									} catch (Exception e) {
										bi = null;
									}
									if (bi == null) {
										StringBuffer strErrBuf = new StringBuffer();
						        		strErrBuf.append("Read image error: ");
						        		strErrBuf.append(strImageBuf.toString()).append("icon.jpg"); //$NON-NLS-1$
						        		strErrBuf.append(" Read count=").append(nReadLoop + 1);
						        		strErrBuf.append(" PageNumber=").append(i+1);
						        		System.err.println(strErrBuf.toString());
										try {
											Thread.sleep(2000);
										} catch (Exception e) {						
										}
									}
								}
								if (!isReaded) {
									// After two misses, one last read runs outside the inner try.
									// If it fails now, the failure reaches the catch blocks below
									// and ends the load with isError set.
									bi = ImageIO.read(new URL(strImageBuf.toString() + "icon.jpg")); //$NON-NLS-1$
								}
							} else {
								// Fake mode reads the same path as a local file instead of a URL.
								bi = ImageIO.read(new File(strImageBuf.toString() + "icon.jpg")); //$NON-NLS-1$
							}
							String strIconFile = strBuf.toString() + "icon.jpg"; //$NON-NLS-1$
							tempFile = new File(strIconFile);
							//图像有效则保存
							if (bi != null && bi.getWidth()>0 && bi.getHeight()>0) {
							 	ImageIO.write(bi, "jpg", tempFile);
							}
						
						//更新预览进度
						if (current > lengthOfTask) {
							current = lengthOfTask;
						}
	
						strBuf = new StringBuffer();
						strBuf.append(framework
								.getResString("Preview.page.complete")).append("  ").append(current); //$NON-NLS-1$
						strBuf.append("  ").append(framework
								.getResString("Preview.page.outof")).append(lengthOfTask); //$NON-NLS-1$
						// The message reads like "complete  3  out of5", using the localized
						// words.
						statMessage = strBuf.toString();
					} catch (MalformedURLException me) {
						me.printStackTrace();
						//设置错误内容
						StringBuffer strErrBuf = new StringBuffer();
						strErrBuf.append(strImageBuf.toString() + "icon.jpg").append("\t") //$NON-NLS-1$
								.append(framework.getResString("PM.image.read.badurl")); //$NON-NLS-1$
						framework.printInfo(strErrBuf.toString(), 1);
						isError = true;
						//退出循环
						break;
					} catch (IOException ie) {
						ie.printStackTrace();
						//设置错误内容
						StringBuffer strErrBuf = new StringBuffer();
						strErrBuf.append(strImageBuf.toString() + "icon.jpg").append("\t") //$NON-NLS-1$
								.append(framework.getResString("PM.image.read.badio")); //$NON-NLS-1$
						framework.printInfo(strErrBuf.toString(), 1);
						isError = true;
						//退出循环
						break;
					} catch (Exception e) {
						e.printStackTrace();
						//设置错误内容
						StringBuffer strErrBuf = new StringBuffer();
						strErrBuf.append(strImageBuf.toString() + "icon.jpg").append("\t") //$NON-NLS-1$
								.append(framework.getResString("PM.image.read.unknow")); //$NON-NLS-1$
						framework.printInfo(strErrBuf.toString(), 1);
						isError = true;
						//退出循环
						break;
					}
			}
			//如果取消或失败则清除缓存
			if(isAbort || isError) {
				// Both an abort and an error hand cleanup to previewFrame.removeData.
				previewFrame.removeData();
			}
		}
	}
}
