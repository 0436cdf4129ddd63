/*
 * TCP client behind IConnect: connect first tears down any earlier connection, then opens the
 * socket on a new thread and reports the result through ConnectCallBack.onConnectStatus, with 0
 * meaning success. After a successful connect, a receive thread reads from the input stream in
 * batches and passes each batch to onSuccess. After three reads in a row that return no data, or
 * after an exception, the thread reports an error status and releases the streams and the socket.
 * send writes on the caller's thread through the shared output stream. The fields are shared
 * between the caller's thread and the two worker threads.
 */
package com.renvenix.golo3.socket.connect;

import android.annotation.SuppressLint;
import android.os.NetworkOnMainThreadException;

import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.GoloLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketConnect implements IConnect {

	/**
	 * Set true only after a successful connect; every close clears it.
	 */
	private boolean isValid = false;
	private DataInputStream mDin = null;
	private DataOutputStream mDout = null;
	private Socket mSocket = null;
	/**
	 * Keeps the receive loop running; close(true) and the receive thread's own error paths clear
	 * it.
	 */
	private boolean mRecvThreadLoop = false;

	private Thread mRecvThread = null;
	private Thread mConnectThread = null;
	private ConnectCallBack callBack;
	private ConnectParameters mParams;

	protected final static int READ_BUFF_SIZE = 1024;

	/**
	 * Number of reads in a row that return no data (0 or -1) after which the receive thread treats
	 * the server as gone.
	 */
	private final static int READ_ERROR_COUNT_MAX = 3;

	@SuppressLint("NewApi")
	@Override
	public int send(byte[] bytes) {
		// Result codes: 0 when the bytes are written and flushed, 1008 on IOException, 1007 when
		// there is no output stream, and 1003 when NetworkOnMainThreadException is thrown.
		int bFlag = 1003;
		if (mDout != null) {
			try {
				GoloLog.d("golo", "send()  mDout.flush() begin");
				mDout.write(bytes);
				mDout.flush();
				bFlag = 0;
			} catch (IOException ex) {
				bFlag = 1008;
				GoloLog.d("golo", "send()  mDout.write  IOException"
						+ ex.getMessage());
				ex.printStackTrace();
			} catch (NetworkOnMainThreadException e) {
				e.printStackTrace();
			}
		} else {
			bFlag = 1007;
		}
		return bFlag;
	}

	@Override
	public boolean isValid() {
		return isValid;
	}

	@Override
	public int connect(ConnectParameters params) {
		// Returns 1003 at once; the real outcome arrives later through the callback.
		close(true);
		startConnect(params);
		return 1003;
	}

	@Override
	public void release() {
		GoloLog.d("golo", "do release()");
		close(true);
	}

	@Override
	public boolean checkConnect(ConnectParameters params) {
		// Compares against the parameters stored at the last successful connect.
		return mParams.equals(params);
	}

	private void startConnect(final ConnectParameters params) {

		mConnectThread = new Thread() {
			@Override
			public void run() {
				ErrorLogUtils.log("WIFI", "SocketConnect", "startConnect",
						"ing");
				// With bad parameters the thread returns without calling the callback.
				if (params == null
						|| CommonUtils.isEmpty(params.getHost())
						|| params.getPort() <= 0) {
					ErrorLogUtils.log("WIFI", "SocketConnect",
							"startConnect() param  error." + (params!=null?params.toString():"null"), "ing");
					return;
				}
				mSocket = new Socket();
				int errorCode = 0;
				try {
					// 设置接收消息的超时时间
					mSocket.setSoTimeout(params.getReadTimeout());
					InetAddress mInetAddress = InetAddress.getByName(params
							.getHost());

					InetSocketAddress mInetSocketAddress = new InetSocketAddress(
							mInetAddress, params.getPort());
					ErrorLogUtils.log("WIFI", "SocketConnect",
							"startConnect ==== 1",
							"ing");
					mSocket.connect(mInetSocketAddress, params.getConnectTimeout());
					ErrorLogUtils.log("WIFI", "SocketConnect",
							"startConnect ==== 2",
							"ing");

					mDin = new DataInputStream(mSocket.getInputStream());
					mDout = new DataOutputStream(mSocket.getOutputStream());
					ErrorLogUtils.log("WIFI", "SocketConnect",
							"startConnect ==== 3",
							"ing");
				}// 未知主机异常
				catch (UnknownHostException e) {
					e.printStackTrace();
					// The callback receives 1005 for an unknown host and -1 for any other failure.
					errorCode = 1005;
					ErrorLogUtils.log("WIFI", "SocketConnect",
							"UnknownHostException ----> socket host: "
									+ params.getHost() + "port: "
									+ params.getPort(), "ing");

				}
				// IO异常
				catch (IOException e) {
					e.printStackTrace();
					errorCode = -1;
					ErrorLogUtils.log("WIFI", "SocketConnect",
							"IOException ----> socket host: " + params.getHost()
									+ "port: " + params.getPort(), "ing");

				}
				// 其它异常
				catch (Exception e) {
					e.printStackTrace();
					errorCode = -1;
					ErrorLogUtils
							.log("WIFI",
									"SocketConnect",
									"Exception ----> socket host: "
											+ params.getHost() + "port: "
											+ params.getPort(), "ing");

				}
				// Sets the flags, stores the parameters and starts the receive thread only when
				// errorCode is 0; the callback gets errorCode in every case.
				if (errorCode == 0) {
					mRecvThreadLoop = true;
					isValid = true;
					mParams = params;
					recvStart();
					ErrorLogUtils.log("WIFI",
							"SocketConnect",
							"connect() connect to remote Server succesful. "
					 + params.toString(), "ing");
				}
				if (callBack != null) {
					callBack.onConnectStatus(errorCode, "error code info");
				}
			};
		};
		try {
			mConnectThread.start();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 开启接收线程
	 */
	private void recvStart() {
		mRecvThread = new Thread() {
			@Override
			public void run() {
				GoloLog.d("golo", "recvStart() net recv Thread begin...");
				int readErrorCount = 0;
				while (mRecvThreadLoop) {// 通信循环接收
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int readLen = 0;
					try {
						// 把数据通过字节流写入到Buffer中
						// --------------------------会阻塞不往下执行了...
						byte[] readBuff = new byte[READ_BUFF_SIZE];
						// Reads one batch: reading goes on while the last read filled all 1024
						// bytes or more bytes are still available, and stops at the first read
						// that returns 0 or -1. For example, if 1500 bytes arrive, the first read
						// takes 1024, the second takes 476, nothing is left, and the batch holds
						// 1500 bytes.
						do {
							if (mDin != null) {
								GoloLog.d("golo", "recv read stream begin . len = " + readLen);

								synchronized (mDin) {
									if (readBuff != null && mDin != null) {
										readLen = mDin.read(readBuff, 0,
												READ_BUFF_SIZE);
									}

								}
								GoloLog.d("golo", "recv read stream end . len = " + readLen);

							} else {
								readLen = -1;
							}

							if (readLen > 0) {
								readErrorCount = 0;
								baos.write(readBuff, 0, readLen);
							} else {
								// Each pass of the outer loop adds at most one, because the inner
								// loop ends on a read with no data; any read that returns data
								// resets the count.
								readErrorCount++;
							}
						} while ((readLen >= READ_BUFF_SIZE || mDin == null || mDin
								.available() != 0) && readLen > 0);
						GoloLog.d("golo", "recv readErrorCount = " + readErrorCount);

						if (readErrorCount >= READ_ERROR_COUNT_MAX) {
							// equals compares this Thread with the current mRecvThread; once close
							// has cleared or replaced that field, this thread exits quietly
							// without calling the callback.
							if (!equals(mRecvThread)) {
								break;
							}
							mRecvThreadLoop = false;

							// 通知异常消息描述
							if (callBack != null) {
								synchronized (callBack) {
									callBack.onConnectStatus(
											-1, "CONNECT_ERROR_SERVER_DIS");
								}
							}

							GoloLog.d("golo", "NET RECV THREAD connectError");
							break;
						}

						// Bytes gathered in this pass; an empty batch is not passed on.
						byte[] data = baos.toByteArray();
						// 被监听者通知数据结果
						if (data != null && data.length > 0) {
							if (callBack != null) {
								GoloLog.d("golo", "parse data by Listener begin..."  );

								// 被监听者通知数据结果
								callBack.onSuccess(data);
							}
						}
						baos.close();
						baos = null;

					} catch (IOException e) {
						GoloLog.d("golo", "net recv Thread exception :"
								+ e.toString() + e.getMessage());
						if (!equals(mRecvThread)) {
							break;
						}
						mRecvThreadLoop = false;
						// 通知异常消息描述
						if (callBack != null) {
							synchronized (callBack) {
								callBack.onConnectStatus(
										1000,
										"net input exception");
							}
						}

					}  catch (NullPointerException e) {
						GoloLog.d("golo", "net recv Thread exception :"
								+ e.toString() + e.getMessage());
						if (!equals(mRecvThread)) {
							break;
						}
						mRecvThreadLoop = false;
						// 通知异常消息描述
						if (callBack != null) {
							synchronized (callBack) {
								callBack.onConnectStatus(
										1000,
										"net input exception");
								}
							}
						
					} finally {
						if (baos != null) {
							try {
								baos.close();
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								baos = null;
							}
						}
					}
				}
				// Only the thread still registered as mRecvThread releases resources, using
				// close(false), which leaves the loop flag as it is.
				if (equals(mRecvThread)) {
					readThreadRelease();
				}
			}
		};// 开启接收线程
		mRecvThread.start();
	}

	/**
	 *
	 * 释放通信相关的资源
	 */
	private synchronized void readThreadRelease() {
		GoloLog.d("golo", "do readThreadRelease()");
		close(false);
	}

	/**
	 * Goes in a fixed order: both threads, then the input stream, the output stream and the
	 * socket; each field is set to null in finally even when closing fails.
	 */
	private void close(boolean close_read_thread) {
		GoloLog.d("golo", "close net connect begin");
		isValid = false;
		if (close_read_thread) {
			mRecvThreadLoop = false;
		}

		// 关闭线程
		if (mConnectThread != null) {
			try {
				// Any Exception thrown by stop is caught and logged, and the field is cleared
				// either way.
				mConnectThread.stop();
				GoloLog.d("golo",
						"close() close Connect 0: Clear the mConnectThread ");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mConnectThread = null;
			}
		}
		// 关闭线程
		if (mRecvThread != null) {
			try {
				mRecvThread.stop();
				GoloLog.d("golo",
						"close() close Connect 0: Clear the m_RecvThread ");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mRecvThread = null;
			}
		}

		// 关闭输入流
		if (mDin != null) {
			try {
				mDin.close();
				GoloLog.d("golo", "close() close Connect 1: Clear the mIn ");
			} catch (IOException e) {

				GoloLog.d("golo",
						"close() close Connect 1: Clear the mIin IOException e="
								+ e.getMessage());

			} finally {
				mDin = null;
			}
		}
		// 关闭输出流
		if (mDout != null) {
			try {
				mDout.close();
				GoloLog.d("golo", "close() close Connect 2: Clear the mOut ");
			} catch (IOException e) {

				GoloLog.d("golo",
						"close() close Connect 2: Clear the mOut IOException e="
								+ e.getMessage());
			} finally {
				mDout = null;
			}
		}
		// 关闭套接字
		if (mSocket != null) {
			try {
				mSocket.close();
				GoloLog.d("golo", "close() close Connect 3: Clear the mSocket ");
			} catch (IOException e) {
				GoloLog.d("golo",
						"close() close Connect 3: Clear the mSocket IOException e="
								+ e.getMessage());

			} finally {
				mSocket = null;
			}
		}
		GoloLog.d("golo", "close() close Connect done ");
	}

	public int isConnect() {
		// Returns 0 when a socket exists and sending the urgent byte 0xFF succeeds, and 1003 when
		// there is no socket or the send throws IOException.
		int flag = 1003;
		try {
			if (mSocket != null) {
				flag = 0;
				mSocket.sendUrgentData(0xFF);

			}
		} catch (IOException e) {
			e.printStackTrace();
			flag = 1003;
		}
		return flag;
	}

	@Override
	public void setConnectCallBack(ConnectCallBack callBack) {
		// Used by both the connect thread and the receive thread; the receive thread locks on it
		// around its error callbacks.
		this.callBack = callBack;
	}

}
