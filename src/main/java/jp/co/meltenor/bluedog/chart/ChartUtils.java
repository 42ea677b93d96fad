/*
 * Manages the directories and names of chart images, and offers a serialize, compress and encode
 * round trip for objects. The static imageTempDir is shared by all requests. It starts empty and
 * is set once, from the web application's real path for "/imgtemp/", by the first createTempDir
 * call; until then the remove methods do nothing and return false. The methods that touch it are
 * synchronized on the class, so creating, clearing and removing happen one call at a time.
 */
package jp.co.meltenor.bluedog.chart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.util.Base64Utils;
import jp.co.meltenor.bluedog.util.FileUtils;
import jp.co.meltenor.bluedog.util.GZIPUtils;
import jp.co.meltenor.bluedog.util.Validator;

public class ChartUtils {
	/**
	 * The separator used in image paths.<br>
	 * 
	 */
	public static final String FILE_SEPARATOR = "/";
	
	/**
	 * The path of Temp directory.<br>
	 * 
	 */
	public static final String IMAGE_TEMP_DIR = "/imgtemp/";
	
	/**
	 * The prefix of image file names.<br>
	 * 
	 */
	public static final String IMAGE_FILE_PREFIX = "barChart";
	
	/**
	 * The extension of image file names.<br>
	 * 
	 */
	public static final String IMAGE_FILE_EXTENSION = ".png";
	
	/**
	 * The file separator of the file system.<br>
	 * 
	 */
	public static final String FILESYSTEM_SEPARATOR = System
			.getProperty("file.separator");
	
	/**
	 * Empty until createTempDir resolves it; nothing here resets it afterwards.
	 */
	private static String imageTempDir="";
	
	private ChartUtils(){
		
	}

	/**
	 * Returns the path of the temp directory.<br>
	 * 
	 * @return the temp directory path, empty until it is created.
	 */
	public static String getTempDir() {
		return imageTempDir;
	}

	/**
	 * Returns the temp directory of the session of the request.<br>
	 * 
	 * @param request The client request information is received.
	 * @return the session temp directory path.
	 */
	public static String getSessionTempDir(HttpServletRequest request) {
		return FileUtils.getSessionTempDir(request, imageTempDir);
	}

	/**
	 * Create a directory used as a temp directory.<br>
	 * 
	 * @param request The client request information is received.
	 * @return the result of creating the directory.
	 */
	
	public static synchronized boolean createTempDir(HttpServletRequest request) {
		// Only the first request decides the directory; later calls reuse it whatever the request.
		if (Validator.isEmptyCheck(imageTempDir)) {
			imageTempDir = request.getRealPath(IMAGE_TEMP_DIR);
		}
		return FileUtils.createTempDir(request,imageTempDir);
	}
	
	/**
	 * Create a directory used as a temp directory.<br>
	 * It creates by the folder name narrowed down by session.<br>
	 * The temp directory is created first.<br>
	 * 
	 * @param request The client request information is received.
	 * @return the result of creating the session directory.
	 */
	
	public static synchronized boolean createSessionTempDir(HttpServletRequest request){
		// Resolves imageTempDir and creates the base directory before the session directory is
		// made beneath it; its result is ignored.
		createTempDir(request);
		return FileUtils.createSessionTempDir(request,imageTempDir);
	}
	
	/**
	 * The method used when file and the newly created directory are deleted.<br>
	 * 
	 * @return true : When file and the newly created directory were deleted.
	 * @throws Exception
	 */
	
	public static synchronized boolean removeTempDir() throws Exception {
		if (!Validator.isEmptyCheck(imageTempDir)) {
			return FileUtils.removeTempDir(imageTempDir);
		}else{
			return false;
		}
	}
	
	/**
	 * The method used when file and the newly created directory are deleted.<br>
	 * 
	 * @param sessionId The session identifier of user.
	 * @return true : When file and the newly created directory were deleted.
	 * @throws Exception
	 */
	
	public static synchronized boolean removeSessionTempDir(String sessionId) throws Exception {
		// Needs both a resolved base directory and a non-empty session id, so nothing is removed
		// before createTempDir has run.
		if (!Validator.isEmptyCheck(imageTempDir) && !Validator.isEmptyCheck(sessionId) ) {
			return FileUtils.removeSessionTempDir(imageTempDir,sessionId);
		}else{
			return false;
		}
	}
	
	public static String createFileName(){
		return createFileName(IMAGE_FILE_PREFIX);
	}
	
	/**
	 * Yields the prefix, 17 timestamp digits from yyyyMMddHHmmssSSS, and ".png". Two names made in
	 * the same millisecond with the same prefix are therefore equal.
	 */
	public static String createFileName(String imageFilePrefix){
		return new StringBuffer().append(imageFilePrefix)
				.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()))
				.append(IMAGE_FILE_EXTENSION).toString();
	}
	
	/**
	 * Builds IMAGE_TEMP_DIR, then the session id after FileUtils.replaceProhibition, then "/" and
	 * the file name. It always uses "/" whatever the file system separator.
	 */
	public static String createFilePath(HttpServletRequest request,String fileName){
		return new StringBuffer().append(IMAGE_TEMP_DIR)
			.append(FileUtils.replaceProhibition(request.getSession().getId()))
			.append(FILE_SEPARATOR).append(fileName).toString();
	}
	
	/**
	 * Delete the files under Session Temp Directory.<br>
	 * The session directory itself is left as it is.<br>
	 * 
	 * @param sessionId The session identifier of user.
	 * @return true : When Temporary file is deleted.
	 * @throws Exception
	 */
	
	public static synchronized boolean removeSessionTempFiles(String sessionId)
			throws Exception {
		if (!Validator.isEmptyCheck(imageTempDir) && !Validator.isEmptyCheck(sessionId) ) {
			return FileUtils.removeSessionTempFiles(imageTempDir,sessionId);
		}else{
			return false;
		}
	}
	
	/**
	 * Serializes the object, compresses it with GZIP and encodes it in BASE64.<br>
	 * 
	 * @param target The object to encode
	 * @return BASE64 code
	 * @exception IllegalStateException When serialization fails.
	 */
	
	public static String encode(Object target) throws IllegalStateException {
		ObjectOutputStream out = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			out = new ObjectOutputStream(bout);
			// flush pushes buffered object data into bout before its bytes are taken.
			out.writeObject(target);
			out.flush();
			byte[] bytes = bout.toByteArray();
			// The steps run serialize, then GZIP, then Base64; decode must undo them in reverse
			// order.
			byte[] gziped = GZIPUtils.compress(bytes);
			String encoded = Base64Utils.encode(gziped);
			return encoded;
		} catch (IOException e) {
			// Only the exception text is kept in the new exception, not the original as its cause.
			throw new IllegalStateException(e.toString());
		} finally {
			try {
				out.close();
				bout.close();
			} catch (Exception e) {
				// never
			}
		}
	}
	
	/**
	 * The character string of the BASE64 code input is converted into the
	 * object of the original type.<br>
	 * 
	 * @param encoded
	 *            BASE64 code character string
	 * @return Object
	 * @throws IllegalStateException
	 */
	
	public static Object decode(String encoded) throws IllegalStateException {
		ByteArrayInputStream bin = null;
		ObjectInputStream in = null;
		try {
			// Undoes encode: Base64 decode, then GZIP extract, then deserialize. The stored
			// object's class must be loadable here, or the ClassNotFoundException comes out as an
			// IllegalStateException.
			byte[] gziped = Base64Utils.decode(encoded);
			byte[] bytes = GZIPUtils.extract(gziped);
			bin = new ByteArrayInputStream(bytes);
			in = new ObjectInputStream(bin);
			Object instance = in.readObject();
			return instance;
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
