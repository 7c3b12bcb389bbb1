/*
 * Converts between Bitmaps and views, files, resources and Base64 strings, and prepares images for
 * upload. compressBitmap is the upload path: it decodes a file, has compressBitmapScale cap the
 * longer side at 1080 pixels, and has getCompressOptions search for a JPEG quality that meets a
 * size target. It then writes a timestamped .jpg and wraps the bitmap and file in a Picture. The
 * other helpers stand alone: drawing-cache capture, bottom-aligned merging, PNG saving,
 * media-store path lookup, sampled re-decoding, Base64 conversion and a RenderScript blur.
 */
package com.draremex.academy.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;

import com.draremex.academy.databean.Picture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ExceptionLogger;

public class BitmapUtils {

	public static final int BITMAP_COMPRESS_200 = 200;
	public static final int BITMAP_COMPRESS_500 = 500;

	/**
	 * 截屏
	 * 
	 * @param view
	 * @return
	 */
	public static Bitmap takeScreenShot(View view) {
		// View是你需要截图的View
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// This is the view's own cache bitmap, not a copy, so a later rebuild or
		// destroyDrawingCache can change or recycle it.
		Bitmap b = view.getDrawingCache();

		return b;
	}

	/**
	 * 将一个View 转换为一个bitmap
	 * 
	 * @param view 要转换的View
	 * @return Bitmap转换为的Bitmap
	 */
	public static Bitmap getBitmapFromView(View view) {
		if (view == null) {
			return null;
		}

		// The view's layout params are replaced with WRAP_CONTENT, and an UNSPECIFIED spec lets it
		// measure to its full desired size. This gives even an unattached view a size to lay out
		// and draw into the cache.
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		int measureSpec = View.MeasureSpec.makeMeasureSpec(0,

		View.MeasureSpec.UNSPECIFIED);

		view.measure(measureSpec, measureSpec);

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache();

		Bitmap bmp = view.getDrawingCache();

		return bmp;
	}

	public static Bitmap toMergeBitmap(Bitmap first, Bitmap second) {
		Bitmap mergeBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mergeBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(first, 0, 0, paint);
		// second sits at the left edge, bottom-aligned with first: first 1920 tall and second 300
		// tall gives y = 1620. A second taller than first gets a negative y and loses its top.
		canvas.drawBitmap(second, 0, first.getHeight() - second.getHeight(), paint);
		return mergeBitmap;

	}

	public interface LoadCompleteListener {

		void onLoadComplete();

	}

	public static Bitmap readBitmap(File file) throws OutOfMemoryError {
		Bitmap bitmap = null;
		// A missing path or a directory gives null, and so does a file the decoder cannot read.
		if (!file.exists() || !file.isFile()) {
			return bitmap;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			Bitmap decoded = BitmapFactory.decodeStream(fis);
			fis.close();
			bitmap = decoded;
		} catch (FileNotFoundException e) {
			ExceptionLogger.logException(e);
		} catch (IOException e) {
			ExceptionLogger.logException(e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					ExceptionLogger.logException(e);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 读取本地图片
	 * 
	 * @return 返回Bitmap
	 */
	public static Bitmap readBitmap(String path) {
		if (StringUtils.isBlank(path)) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap getBitmap(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public static boolean saveImageFile(Bitmap bitmap, File imageFile) {
		boolean bool = true;
		FileOutputStream out = null;
		try {
			// Any existing file is replaced. PNG is lossless, so quality 100 has no effect. A
			// false result reflects only an IOException from creating, writing, flushing or
			// closing.
			if (imageFile.exists()) {
				imageFile.delete();
			}
			imageFile.createNewFile();
			out = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			bool = false;
			if (out != null) {
				try {
					out.close();
				} catch (IOException e1) {
					// 已保存失败，忽略关闭异常
				}
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					bool = false;
				}
			}
		}
		return bool;
	}

	/**
	 * 获取本地图片的路径
	 * 
	 * @param mActivity
	 * @param uri
	 * @return
	 */
	public static String getPathFromUri(Activity mActivity, Uri uri) {
		String path = null;
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		boolean managed = false;
		if (Build.VERSION.SDK_INT > 19) {
			ContentResolver resolver = mActivity.getContentResolver();
			if (resolver != null) {
				cursor = resolver.query(uri, projection, null, null, null);
			}
		}
		// On API 19 and below, or when the resolver query returns null, managedQuery is used and
		// the activity owns that cursor. That is why it is closed here only below API 14.
		if (cursor == null) {
			cursor = mActivity.managedQuery(uri, projection, null, null, null);
			managed = true;
		}
		if (cursor != null) {
			// Only the first row is read, so a URI with no rows gives null.
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(columnIndex);
			}
			if (Build.VERSION.SDK_INT < 14 || !managed) {
				cursor.close();
			}
		}
		return path;
	}

	private static Bitmap compressBitmapScale(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int maxLength = 1080;
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		Ln.e("compressBitmap bitmapWidth = " + bitmapWidth + " bitmapHeight = " + bitmapHeight);
		float scalew = 1.0f;
		float scaleh = 1.0f;
		// Bitmaps with both sides at most 1080 come back as the same instance. Otherwise the
		// longer side becomes 1080 and the other keeps the ratio: 4000x3000 gives a scale of 0.27
		// on both axes and a 1080x810 bitmap.
		if (bitmapWidth > maxLength || bitmapHeight > maxLength) {
			float width = 0f;
			float height = 0f;
			if (bitmapWidth >= bitmapHeight) {
				width = maxLength;
				height = maxLength / (float) bitmapWidth * bitmapHeight;
			} else {
				height = maxLength;
				width = maxLength / (float) bitmapHeight * bitmapWidth;
			}
			Ln.e("compressBitmap width = " + width + " height = " + height);
			scalew = width / bitmapWidth;
			scaleh = height / bitmapHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(scalew, scaleh);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
		}
		return bitmap;
	}

	/**
	 * 对 Bitmap 进行压缩操作，直至图片大小小于等于指定大小 size - 200kb default=200kb
	 * 
	 * @param bitmap
	 * @param size
	 * @return 返回的为质量 20-100
	 */
	public static int getCompressOptions(Bitmap bitmap, int size) {
		if (bitmap == null) {
			return 0;
		}
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		Ln.e("compressBitmap size = " + (baos.toByteArray().length / 1024));
		// size is in KB: 0 becomes 200 and anything over 2000 becomes 500. Other values are used
		// as given.
		if (size == 0) {
			size = BITMAP_COMPRESS_200;
		} else if (size > 2000) {
			size = BITMAP_COMPRESS_500;
		}
		// The quality-100 pass only measures. Each step lowers quality by 10 while the output
		// exceeds size and quality is at least 30, so the floor is 20. KB uses integer division,
		// so 200.9 KB passes a 200 target. Example with target 200: 900 KB at 100, then 600, 400,
		// 250, and 190 at 60, so 60 is returned.
		while (baos.toByteArray().length / 1024 > size && options >= 30) {
			baos.reset();
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			Ln.e("compressBitmap options = " + options + " size = " + (baos.toByteArray().length / 1024));
		}
		return options;
	}

	/**
	 * 对 Bitmap 进行压缩操作
	 * 
	 * @param filePath 图片路径
	 * @param size 压缩后图片尺寸指定
	 * @return
	 */
	public static Picture compressBitmap(String filePath, int size) {
		if (StringUtils.isBlank(filePath)) {
			return null;
		}
		Bitmap bm = BitmapFactory.decodeFile(filePath);
		if (bm == null) {
			return null;
		}
		bm = compressBitmapScale(bm);
		if (bm == null) {
			return null;
		}
		int options = getCompressOptions(bm, size);
		FileOutputStream fos = null;
		// The name is the current epoch milliseconds, placed in the directory FileUtils.getDstDir
		// gives for Upload/. If that file cannot be opened, null is returned.
		String name = String.valueOf(System.currentTimeMillis()) + ".jpg";
		File file = new File(FileUtils.getDstDir("Upload/"),  name);
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			ExceptionLogger.logException(e);
			return null;
		}
		bm.compress(Bitmap.CompressFormat.JPEG, options, fos);
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				ExceptionLogger.logException(e);
			}
		}
		// The Picture holds the scaled bitmap, not a decode of the written JPEG.
		Picture picture = new Picture();
		picture.setBitmap(bm);
		picture.setFile(file);
		picture.setFilePath(file.getPath());
		return picture;
	}

	/**
	 * 图片按比例大小压缩方法
	 * @param bitmap
	 * @param size 采样率
	 * @return 压缩后的图片
	 */
	public static Bitmap scaleImage(Bitmap bitmap, int size) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Re-encoding as JPEG drops any transparency. Decoding with inSampleSize = size then
		// shrinks each side, so 2 gives half the width and height and a quarter of the pixels.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		// 首先处理比例
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 完整解析图片，而不只是读取宽高
		options.inJustDecodeBounds = false;
		// 进行缩放为原图的缩放比例
		options.inSampleSize = size;
		bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		return bitmap;
	}

	public static Bitmap stringtoBitmap(String string) {
		//将字符串转换成Bitmap类型
		Bitmap bitmap = null;
		try {
			// Base64.DEFAULT decoding accepts the line breaks that bitmaptoString writes.
			// Malformed Base64 throws, is logged and gives null, and bytes that are not an image
			// decode to null.
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap =
					BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
		}
		return bitmap;
	}

	public static String bitmaptoString(Bitmap bitmap) {
		//将Bitmap转换成字符串
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		// Base64.DEFAULT wraps the output into lines, so the string contains newlines.
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}

	public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
		// Below API 17 the input comes back unblurred.
		if (Build.VERSION.SDK_INT > 16) {
			RenderScript rs = null;
			try {
				rs = RenderScript.create(context.getApplicationContext());
				// Allocate memory for Renderscript to work with
				Allocation input = Allocation.createFromBitmap(rs, bitmap);
				// Load up an instance of the specific script that we want to use.
				ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
				scriptIntrinsicBlur.setInput(input);
				// Set the blur radius
				scriptIntrinsicBlur.setRadius(21f);
				// The blur radius of 21 is near the intrinsic's limit of 25. The output is a new
				// ARGB_8888 bitmap of the same size. Any exception returns the original instead,
				// and finally destroys the RenderScript context either way.
				Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Allocation output = Allocation.createFromBitmap(rs, blurred);
				// Start the ScriptIntrinisicBlur
				scriptIntrinsicBlur.forEach(output);
				// Copy the output to the blurred bitmap
				output.copyTo(blurred);
				return blurred;
			} catch (Exception e) {
				return bitmap;
			} finally {
				if (rs != null) {
					rs.destroy();
				}
			}
		} else {
			return bitmap;
		}
	}
}
