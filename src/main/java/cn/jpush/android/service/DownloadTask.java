/*
 * Downloads the file attached to a push message over HTTP into a directory picked by the message
 * type, then checks its length and md5 and reports the result through a DownloadCallback. The
 * constructor runs the whole retry loop on the calling thread, calling download() once per attempt
 * and mapping each returned code to retry, sleep-and-retry, or a final onStop code. download()
 * picks one of three paths: a fresh download, a check of a complete file already on disk, or a
 * resume from the bytes on disk. It picks the path by whether resumeState holds a total length for
 * the url. Other shared state is the cancelled flag, the static running flag, the progress fields
 * and DownloadService.activeDownloads.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import cn.jpush.android.DownloadInterruptedException;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.FileUtil;
import cn.jpush.android.util.FileVerifier;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PathUtil;

public final class DownloadTask {

	/**
	 * Filled once by the static block below and read by index for log text, header names and
	 * values, and exception messages.
	 */
	private static final String[] STRINGS;

	/**
	 * Shared by every task: when set to false, each running loop exits at its next check and stops
	 * with code 1.
	 */
	public static boolean running = true;

	/**
	 * The caller's Bundle, held by reference, maps a url to the total length reported by the
	 * server. A stored value switches download() to the resume path, and it is removed once the
	 * file passes its md5 check.
	 */
	private Bundle resumeState;

	/**
	 * Checked at the top of every loop pass and after each buffer read. Every exit path also sets
	 * it to true.
	 */
	public boolean cancelled;

	/**
	 * Built on the main looper with a reference to this task and the callback; each exit path
	 * removes its pending messages.
	 */
	DownloadHandler handler = null;

	/**
	 * Updated after every buffer written; totalBytes holds the expected full length on the same
	 * writes.
	 */
	long downloadedBytes = 0;

	long totalBytes = 0;

	// the strings are stored XOR-obfuscated and decoded once here
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Decoded in place so that STRINGS[i] always pairs with encoded[i].
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	/**
	 * XORs each character with one of five keys chosen by its index modulo 5; for example, index 7
	 * uses 7 % 5 = 2, so key 45. Applying it twice returns the input, and the result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 57;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 7;
				break;
			default:
				key = 3;
				break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	/**
	 * The whole download, including network calls and the 3 s sleeps between attempts, runs inside
	 * this constructor, so it returns only after success or an onStop call.
	 */
	public DownloadTask(Context context, PushMessage downloadInfo,
			Bundle resumeState, DownloadCallback callback, int key) {
		// Counts attempts that ended with a deleted, mismatching file; the third one ends the
		// task.
		int checkCount = 0;

		Logger.verbose();

		cancelled = false;
		this.resumeState = resumeState;

		handler = new DownloadHandler(this, context.getMainLooper(), callback);

		// Message 0 is posted to the handler 2 s after the start; every exit clears it if it has
		// not run yet.
		handler.sendEmptyMessageDelayed(0, 2000);

		while (running) {
			int status = 0;

			if (cancelled) {
				Logger.info();

				handler.removeCallbacksAndMessages(null);

				callback.onStop(1);
				return;
			}

			// Only an exact 0 ends the loop here; download() may reset retryCount from the file
			// size on a fresh or resumed attempt.
			if (downloadInfo.retryCount == 0) {
				Logger.warn();

				if (callback != null) {
					cancelled = true;
					DownloadService.activeDownloads.remove(downloadInfo);
					handler.removeCallbacksAndMessages(null);

					callback.onStop(2);
				}
				return;
			}

			// With 3 mismatches the task gives up with code 2, the same code as running out of
			// retries.
			if (checkCount >= 3) {
				Logger.warn();

				if (callback != null) {
					cancelled = true;
					DownloadService.activeDownloads.remove(downloadInfo);
					handler.removeCallbacksAndMessages(null);

					callback.onStop(2);
				}
				return;
			}

			status = download(context, callback, downloadInfo);
			// Each attempt costs one retry, whatever its outcome, including the attempt that
			// succeeds.
			downloadInfo.retryCount--;

			// Success has already been reported through onDownloaded inside download(), so no
			// onStop is sent here.
			if (status == DownloadConstants.CHUNK_OK) {

				Logger.debug();

				handler.removeCallbacksAndMessages(null);
				cancelled = true;
				return;
			} else if (status == DownloadConstants.CHUNK_ERROR) {
				new StringBuilder(STRINGS[24]).append(downloadInfo.retryCount);
				Logger.debug();
				try {
					// A generic error and a network error both wait 3 s before the next attempt.
					Thread.sleep(3 * 1000);
				} catch (InterruptedException e1) {
				}
				continue;
			} else if (status == DownloadConstants.CHUNK_NET_ERROR) {
				new StringBuilder(STRINGS[23]).append(downloadInfo.retryCount);
				Logger.debug();
				try {
					Thread.sleep(3 * 1000);
				} catch (InterruptedException e1) {
				}
				continue;
			} else if (status == DownloadConstants.CHUNK_MISMATCH) {

				new StringBuilder(STRINGS[22]).append(downloadInfo.retryCount);
				// A mismatch retries at once with no sleep, since download() has already deleted
				// the bad file.
				checkCount++;
				Logger.debug();

				continue;

			} else if (status == DownloadConstants.CHUNK_NOT_FOUND) {
				// A 404 ends the task with code 3 and takes no more retries.
				cancelled = true;
				DownloadService.activeDownloads.remove(downloadInfo);
				handler.removeCallbacksAndMessages(null);

				callback.onStop(3);
				return;

			} else {

				// CHUNK_INVALID and any other code land here and end the task with code 2.
				Logger.debug();

				cancelled = true;
				DownloadService.activeDownloads.remove(downloadInfo);
				handler.removeCallbacksAndMessages(null);

				callback.onStop(2);

				return;
			}

		}

		// Reached only when the static running flag turned false; the task stops with code 1 as on
		// cancel.
		Logger.info();

		handler.removeCallbacksAndMessages(null);

		cancelled = true;
		callback.onStop(1);

		return;
	}

	/**
	 * Downloads the file described by downloadInfo, resuming from the local
	 * file when a total length was stored for its url.
	 * 
	 * @param context
	 * @param callback
	 * @param downloadInfo
	 * @return 1 done, 0 retry, -1 network error, 2 local file did not match
	 *         and was deleted, -2 failed, -3 not found on the server
	 */
	private int download(Context context, DownloadCallback callback,
			PushMessage downloadInfo) {
		// Stays CHUNK_OK only if no branch sets it; the non-streaming branches set CHUNK_INVALID
		// and fall through to the final return.
		int status = DownloadConstants.CHUNK_OK;
		String url = downloadInfo.getUrl();
		String md5 = downloadInfo.getMd5();

		String chunkPath = "";
		String chunkName = "";

		// Resources and plugins share a directory per type, while rich media gets a directory per
		// message id with the url's suffix on the name. Any other type leaves chunkPath empty and
		// fails the check below.
		if (downloadInfo.isResource()) {
			chunkPath = PathUtil.getResourceDir(context);
			chunkName = downloadInfo.messageId + STRINGS[13];

		} else if (downloadInfo.isPlugin()) {
			chunkPath = PathUtil.getPluginDir(context);
			chunkName = downloadInfo.messageId;

		} else if (downloadInfo.isRichMedia()) {
			chunkPath = PathUtil.getMessageDir(context, downloadInfo.messageId);
			chunkName = downloadInfo.messageId
					+ FileUtil.getSuffix(downloadInfo.getUrl());

		}

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(chunkPath)
				|| TextUtils.isEmpty(chunkName)) {
			new StringBuilder(STRINGS[20]).append(url)
					.append(STRINGS[15]).append(chunkPath)
					.append(STRINGS[19]).append(chunkName);

			Logger.error();

			return DownloadConstants.CHUNK_INVALID;
		}

		new StringBuilder(STRINGS[12]).append(url)
				.append(STRINGS[18]).append(chunkPath)
				.append(STRINGS[8]).append(chunkName);

		Logger.info();

		// Creates the target directory tree on demand so the later file writes have a parent.
		File file = new File(chunkPath);
		if (!file.isDirectory()) {
			file.mkdirs();
		}

		// A default of -1 means no earlier attempt saved a server length for this url.
		long remoteLen = resumeState.getLong(url, -1);

		if (remoteLen <= 0) {

			File localFile = new File(chunkPath, chunkName);

			// Fresh download: no usable local bytes and no saved length.
			if (!localFile.exists() || localFile.length() <= 0) {
				// file deleted or doesn't exist
				InputStream content = null;
				BufferedInputStream bis = null;
				FileOutputStream fos = null;
				BufferedOutputStream bos = null;
				long curPos = 0;
				HttpEntity entity = null;
				HttpGet request = null;
				HttpResponse response = null;

				Logger.verbose();

				// A negative position leaves out the position header, so the whole body is
				// requested.
				request = buildRequest(url, -1);

				DefaultHttpClient client = createHttpClient();

				try {
					response = client.execute(request);
					if (response != null) {
						int responseCode = response.getStatusLine()
								.getStatusCode();
						if (responseCode == HttpStatus.SC_OK) {
							entity = response.getEntity();
						} else if (responseCode == HttpStatus.SC_NOT_FOUND) {
							new StringBuilder(STRINGS[16]).append(url);

							Logger.debug();

							status = DownloadConstants.CHUNK_NOT_FOUND;
							return status;
						} else {
							new StringBuilder(STRINGS[10])
									.append(responseCode);

							Logger.warn();

							status = DownloadConstants.CHUNK_INVALID;
							return status;
						}
					} else {
						Logger.warn();
						status = DownloadConstants.CHUNK_ERROR;
						return status;
					}

					if (entity.isStreaming()) {
						long contentLength = getContentLength(response);
						// The length is saved before any bytes are written, so an attempt cut off
						// mid-stream makes the next attempt take the resume path.
						resumeState.putLong(url, contentLength);
						// The retry budget is reset from the file size; see estimateChunkCount.
						downloadInfo.retryCount = estimateChunkCount(contentLength);
						content = entity.getContent();
						if (content != null) {

							bis = new BufferedInputStream(content);
							// Deleting and recreating the file truncates any leftover bytes before
							// writing from offset 0.
							localFile.delete();
							localFile.createNewFile();
							fos = new FileOutputStream(localFile);
							bos = new BufferedOutputStream(fos);
							byte[] buff = new byte[DownloadConstants.CHUNK_BUFFER_SIZE];
							int len = 0;
							// A cancel throws out of the read loop; the catch below turns it into
							// a status and the finally block closes the streams.
							while ((len = bis.read(buff)) != -1) {
								if (cancelled) {
									Logger.warn();
									throw new DownloadInterruptedException(
											STRINGS[14]);
								}
								bos.write(buff, 0, len);
								curPos += len;
								downloadedBytes = curPos;
								totalBytes = contentLength;
							}
							bos.flush();

							// A short or long body is deleted; if the delete fails the result is
							// CHUNK_INVALID, which ends the task instead of counting as a
							// mismatch.
							if (localFile.length() != contentLength) {
								Logger.warn();

								if (!localFile.delete()) {
									status = DownloadConstants.CHUNK_INVALID;
									Logger.error();
								} else {
									status = DownloadConstants.CHUNK_MISMATCH;
								}
								return status;
							}

							if (FileVerifier.verify(md5, localFile)) {

								// The saved length is dropped only after the md5 matches, so a
								// failed check keeps the resume state.
								resumeState.remove(url);

								if (callback != null) {
									callback.onDownloaded(
											localFile.getAbsolutePath(), false);
								}
								status = DownloadConstants.CHUNK_OK;
								return status;
							} else {

								Logger.warn();

								if (!localFile.delete()) {
									status = DownloadConstants.CHUNK_INVALID;
									Logger.error();
								} else {
									status = DownloadConstants.CHUNK_MISMATCH;
								}

								return status;
							}
						} else {
							Logger.warn();
							status = DownloadConstants.CHUNK_ERROR;
							return status;
						}
					} else {
						Logger.error();
						status = DownloadConstants.CHUNK_INVALID;
					}

				} catch (ClientProtocolException e) {
					Logger.exception();

					status = DownloadConstants.CHUNK_INVALID;
					return status;
				} catch (NumberFormatException e) {
					Logger.exception();

					status = DownloadConstants.CHUNK_INVALID;
					return status;
				} catch (IllegalStateException e) {
					Logger.exception();

					status = DownloadConstants.CHUNK_INVALID;
					return status;
				} catch (FileNotFoundException e) {
					// FileNotFoundException must be caught before IOException because it is a
					// subclass; otherwise it would count as a network error and be retried.
					Logger.exception();

					status = DownloadConstants.CHUNK_INVALID;
					return status;
				} catch (IOException e) {
					Logger.ioError();

					// Any other I/O failure, such as a timeout or a dropped connection, returns
					// CHUNK_NET_ERROR, which the loop retries after 3 s.
					status = DownloadConstants.CHUNK_NET_ERROR;
					return status;
				} catch (DownloadInterruptedException e) {
					Logger.interrupted();
					// A cancel goes back to the loop, which stops with 1 (stopped).
					status = cancelled ? DownloadConstants.CHUNK_ERROR : DownloadConstants.CHUNK_INVALID;
					return status;
				} finally {
					// Runs on every return above, so streams are closed and the per-attempt client
					// is shut down even on success.
					closeQuietly(content, bis, fos, bos, entity);
					client.getConnectionManager().shutdown();
				}
			} else {
				// file already exists, check it against the length on the server
				if (localFile.length() > 0) {
					HttpGet request = buildRequest(url, -1);

					DefaultHttpClient client = createHttpClient();
					try {
						HttpResponse response = client.execute(request);
						// Only the response headers are used here; the body is never read before
						// the connection manager is shut down.
						long chunkSize = getContentLength(response);

						// The file is kept only if its size equals the server length and its md5
						// matches; for example, 900 local bytes against 1000 reported deletes the
						// file and returns CHUNK_MISMATCH.
						if (!(localFile.length() == chunkSize && FileVerifier
								.verify(md5, localFile))) {
							new StringBuilder(STRINGS[17])
									.append(localFile.length()).append(
											STRINGS[11])
									.append(chunkSize);

							Logger.info();

							if (!localFile.delete()) {
								Logger.error();
								status = DownloadConstants.CHUNK_INVALID;
							} else {
								status = DownloadConstants.CHUNK_MISMATCH;
							}

							return status;
						} else {
							Logger.debug();

							if (callback != null) {
								// The true flag marks a file that was already complete on disk,
								// unlike the false passed after a real transfer.
								callback.onDownloaded(
										localFile.getAbsolutePath(), true);
							}
							status = DownloadConstants.CHUNK_OK;
							return status;
						}

					} catch (ClientProtocolException e) {
						Logger.exception();
						status = DownloadConstants.CHUNK_INVALID;
						return status;
					} catch (IOException e) {
						Logger.ioError();

						status = DownloadConstants.CHUNK_NET_ERROR;
						return status;
					} catch (DownloadInterruptedException e) {
						Logger.interrupted();
						status = DownloadConstants.CHUNK_INVALID;
						return status;
					} finally {
						client.getConnectionManager().shutdown();
					}

				} else {
					Logger.error();
					status = DownloadConstants.CHUNK_INVALID;
					return status;
				}
			}
		} else {

			// Resume path: a server length was saved by an earlier attempt.
			Logger.info();

			File localFile = new File(chunkPath, chunkName);
			long localLen = 0;
			// A missing file is created empty, so the resume starts from offset 0 but still sends
			// the position header.
			if (!localFile.exists()) {

				Logger.verbose();
				try {
					localFile.createNewFile();
				} catch (IOException e) {

					status = DownloadConstants.CHUNK_INVALID;
					Logger.exception();

					return status;
				}
			} else {

				localLen = localFile.length();
				Logger.verbose();
			}

			new StringBuilder(STRINGS[9]).append(localLen);

			Logger.info();

			// A budget of -1 is replaced by an estimate from the saved total length.
			if (downloadInfo.retryCount == DownloadConstants.CHUNK_COUNT_INFINITE) {
				Logger.debug();
				downloadInfo.retryCount = estimateChunkCount(remoteLen);
			}

			InputStream content = null;
			BufferedInputStream bis = null;
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			// Asks for the bytes from localLen on, using the same header as a fresh request plus
			// the position one.
			HttpGet request = buildRequest(url, localLen);
			long curPos = localLen;
			HttpEntity entity = null;
			HttpResponse response = null;

			DefaultHttpClient client = createHttpClient();

			try {
				response = client.execute(request);

				if (response != null) {
					int responseCode = response.getStatusLine().getStatusCode();
					if (responseCode == HttpStatus.SC_OK
							|| responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
						entity = response.getEntity();
					} else if (responseCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
						Logger.error();

						// On 416, both the saved length and the partial file are dropped, so the
						// next attempt starts a fresh download.
						resumeState.remove(url);
						if (!localFile.delete()) {
							Logger.error();
						}
						status = DownloadConstants.CHUNK_ERROR;
						return status;
					} else if (responseCode == HttpStatus.SC_NOT_FOUND) {
						new StringBuilder(STRINGS[16]).append(url);

						Logger.debug();

						status = DownloadConstants.CHUNK_NOT_FOUND;
						return status;
					} else {
						new StringBuilder(STRINGS[10]).append(responseCode);

						Logger.warn();

						status = DownloadConstants.CHUNK_INVALID;
						return status;
					}
				} else {

					Logger.warn();

					status = DownloadConstants.CHUNK_ERROR;
					return status;
				}

				if (entity.isStreaming()) {
					// Appends only if the remaining length fits the saved total; for example,
					// saved 1000, local 400, server 600 → append. A full 1000-byte 200 answer
					// gives 1400 ≠ 1000, so the state and file are cleared below.
					if (getContentLength(response) + localLen == remoteLen) {
						content = entity.getContent();
						if (content != null) {
							bis = new BufferedInputStream(content);
							// Opens in append mode so the new bytes follow the ones already on
							// disk.
							fos = new FileOutputStream(localFile, true);
							bos = new BufferedOutputStream(fos);
							byte[] buff = new byte[DownloadConstants.CHUNK_BUFFER_SIZE];
							int len = 0;
							while ((len = bis.read(buff)) != -1) {
								if (cancelled) {
									Logger.warn();
									throw new DownloadInterruptedException(
											STRINGS[14]);
								}
								bos.write(buff, 0, len);
								curPos += len;
								downloadedBytes = curPos;
								totalBytes = remoteLen;
							}

							bos.flush();

							Logger.debug();

							// The final size must equal the saved total before the md5 is checked;
							// a mismatch in either deletes the file.
							if (localFile.length() == remoteLen) {
								if (FileVerifier.verify(md5, localFile)) {

									resumeState.remove(url);

									if (callback != null) {
										callback.onDownloaded(
												localFile.getAbsolutePath(),
												false);
									}
									status = DownloadConstants.CHUNK_OK;
									return status;
								} else {

									Logger.warn();
									if (!localFile.delete()) {
										status = DownloadConstants.CHUNK_INVALID;
										Logger.error();
									} else {
										status = DownloadConstants.CHUNK_MISMATCH;
									}
									return status;
								}
							} else {
								Logger.warn();

								if (!localFile.delete()) {
									status = DownloadConstants.CHUNK_INVALID;
									Logger.error();
								} else {
									status = DownloadConstants.CHUNK_MISMATCH;
								}

								return status;
							}

						} else {
							Logger.warn();

							status = DownloadConstants.CHUNK_ERROR;
							return status;
						}
					} else {

						Logger.error();

						// Clearing the saved length here makes the next attempt a fresh, full
						// download.
						resumeState.remove(url);
						if (!localFile.delete()) {
							Logger.error();
						}
						status = DownloadConstants.CHUNK_ERROR;
						return status;
					}
				} else {
					Logger.error();
					status = DownloadConstants.CHUNK_INVALID;
				}

			} catch (ClientProtocolException e) {

				Logger.exception();

				status = DownloadConstants.CHUNK_INVALID;
				return status;
			} catch (NumberFormatException e) {

				Logger.exception();

				status = DownloadConstants.CHUNK_INVALID;
				return status;
			} catch (IllegalStateException e) {

				Logger.exception();

				status = DownloadConstants.CHUNK_INVALID;
				return status;
			} catch (FileNotFoundException e) {

				Logger.exception();

				status = DownloadConstants.CHUNK_INVALID;
				return status;
			} catch (IOException e) {

				Logger.ioError();
				status = DownloadConstants.CHUNK_NET_ERROR;
				return status;
			} catch (DownloadInterruptedException e) {
				Logger.interrupted();
				// A cancel goes back to the loop, which stops with 1 (stopped).
				status = cancelled ? DownloadConstants.CHUNK_ERROR : DownloadConstants.CHUNK_INVALID;
				return status;
			} finally {
				closeQuietly(content, bis, fos, bos, entity);
				client.getConnectionManager().shutdown();
			}
		}

		return status;
	}

	/**
	 * A non-numeric header value makes Long.valueOf throw NumberFormatException, which the callers
	 * map to CHUNK_INVALID.
	 */
	private static long getContentLength(HttpResponse res)
			throws DownloadInterruptedException {
		long contentLength = 0;
		String value = "";
		
		// Without the header (a chunked answer) the length counts as 0, so the task is interrupted.
		Header header = res.getFirstHeader(STRINGS[6]);
		value = header == null ? "0" : header.getValue();
		
		contentLength = Long.valueOf(value);
		if (contentLength <= 0) {
			
			throw new DownloadInterruptedException(STRINGS[7]);
		}
		return contentLength;
	}

	/**
	 * Scales the retry budget with size in 10 MiB units plus 10 %. A 1 MiB file gives 0 units → 10
	 * → 11; 25 MiB gives 2 → 20 → 22; 70 MiB gives 7 > 5 → 50 → 55.
	 */
	private static int estimateChunkCount(long fileSize) {
		int estimatedCount = 0;
		long size = fileSize / DownloadConstants.SIZE_SMMALL_FILE;
		if (size < 1) {
		
			estimatedCount = DownloadConstants.CHUNK_COUNT_SMALL;
		} else if (size > 5) {
		
			estimatedCount = DownloadConstants.CHUNK_COUNT_LARGE;
		} else {
		
			estimatedCount = (int) (size * DownloadConstants.CHUNK_COUNT_SMALL);
		}
		return (int) (estimatedCount * 1.1);
	}

	/**
	 * A negative pos adds only the two fixed headers; pos 400 also adds STRINGS[1] with the value
	 * STRINGS[5] followed by "400".
	 */
	private static HttpGet buildRequest(String url, long pos) {
		HttpGet httpRequest = new HttpGet(url);
		httpRequest.addHeader(STRINGS[4], STRINGS[3]);
		httpRequest.addHeader(STRINGS[0], STRINGS[2]);

		if (pos >= 0) {
			httpRequest.addHeader(STRINGS[1], STRINGS[5] + pos + "");
		}
		return httpRequest;
	}

	/**
	 * Each attempt builds its own HTTP/1.1 client with 30 s connect and read timeouts and Nagle
	 * disabled; callers shut it down in their finally blocks.
	 */
	private static DefaultHttpClient createHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, STRINGS[21]);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams
				.setConnectionTimeout(params, DownloadConstants.TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, DownloadConstants.TIMEOUT);
		return new DefaultHttpClient(params);
	}

	/**
	 * Closing bos first flushes any buffered bytes into fos before fos is closed. Close errors are
	 * ignored so every remaining resource still gets released, and consumeContent releases the
	 * entity last.
	 */
	private static void closeQuietly(InputStream content,
			BufferedInputStream bis, FileOutputStream fos,
			BufferedOutputStream bos, HttpEntity entity) {
		if (bos != null) {
			try {
				bos.close();
			} catch (IOException e) {
			}
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
			}
		}
		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
			}
		}
		if (content != null) {
			try {
				content.close();
			} catch (IOException e) {
			}
		}
		if (entity != null) {
			try {
				entity.consumeContent();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * True for 2 and 3, the codes the constructor passes to onStop when it gives up or the file is
	 * not found; 1, a stop or cancel, is not terminal.
	 */
	public static boolean isTerminal(int status) {
		return DownloadConstants.STATUS_ERROR == status
				|| DownloadConstants.STATUS_NOT_FOUND == status;
	}
}

final class DownloadConstants {

	static final int CHUNK_BUFFER_SIZE = 1024;

	/**
	 * Return codes of download(); the constructor maps each one to a retry, a sleep and retry, or
	 * an onStop code.
	 */
	static final int CHUNK_OK = 1;
	static final int CHUNK_ERROR = 0;
	static final int CHUNK_NET_ERROR = -1;
	static final int CHUNK_INVALID = -2;
	static final int CHUNK_MISMATCH = 2;
	static final int CHUNK_NOT_FOUND = -3;

	static final int STATUS_ERROR = 2;
	static final int STATUS_NOT_FOUND = 3;

	/**
	 * Milliseconds, used for both the connection timeout and the socket read timeout.
	 */
	static final int TIMEOUT = 30 * 1000;
	/**
	 * Marks a retry budget still to be set from the file size on the resume path.
	 */
	static final int CHUNK_COUNT_INFINITE = -1;
	static final int CHUNK_COUNT_LARGE = 50;
	static final int CHUNK_COUNT_SMALL = 10;

	/**
	 * 10 MiB, the unit estimateChunkCount divides by.
	 */
	static final long SIZE_SMMALL_FILE = 10 * 1024 * 1024;
}
