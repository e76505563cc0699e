package com.norvolin.android.mapnotes.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.norvolin.android.mapnotes.AppConstants;
import com.norvolin.android.mapnotes.AppException;
import com.norvolin.android.mapnotes.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public final class BitmapStorage {
	
	/**
	 * Loads a Bitmap instance with a resource.
	 * @param context
	 * Represents the Context instance.
	 * @param imageResource
	 * Represents the resource id of image.
	 * @return
	 * Returns Bitmap instance from resource file.
	 */
    public static Bitmap loadResourceBitmap(Context context, int imageResource) {
    	Bitmap bitmap = null;
    	
    	try {
        	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        	decodeOptions.inJustDecodeBounds = false;
            // Decode failures are swallowed, so the caller receives null.
            decodeOptions.inPurgeable = true;
        	
        	bitmap = BitmapFactory.decodeResource(context.getResources(), imageResource, decodeOptions);

        } catch(Exception e) {
        	/* do nothing */
        }

    	return bitmap;
    }
    
	/**
	 * Loads a Bitmap instance for storage. 
	 * @param context
	 * Represents the Context instance.
	 * @param storage
	 * Unused; the image is always loaded from external storage.
	 * @param fileName
	 * Represents the file name of the content of image. 
	 * @param size
	 * Represents the resource dimension keyword to size of image, bigger side. 
	 * @return
	 * Returns Bitmap instance loaded from store.
	 */
    public static Bitmap loadStoredBitmap(Context context, int storage, String fileName, int size) {
    	Bitmap bitmap = null;
    	
    	if ( fileName != null && fileName.equalsIgnoreCase("") == false ) {
            // The storage argument is ignored and 2, the external path, is always used.
            bitmap = decodeScaledBitmap(context, getFilePath(context, 2, fileName), size);
        }
    	
    	return bitmap;
    }
    
	/**
	 * Loads a Bitmap instance for storage after rotating for the value recorded in exif data.
	 * @param context
	 * Represents the Context instance.
	 * @param fullPath
	 * Represents the full path for the image file to load.
	 * @param size
	 * Unused; the normal marker item image size is always applied.
	 * @return
	 * Returns Bitmap instance loaded from store.
	 */
    public static Bitmap loadRotatedBitmap(Context context, String fullPath, int size) throws AppException {
        // The decode returns null when the file is missing or unreadable, and createBitmap then
        // throws, which is reported as a rotate error.
        Bitmap bitmap = decodeScaledBitmap(context, fullPath, R.dimen.marker_item_normal_image_dp);  
        Matrix matrix = readExifMatrix(context, fullPath);
        
	    try {
	        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
	        		bitmap.getHeight(), matrix, true);
	        
	    } catch (Exception e) {
		   	throw new AppException(context, AppException.ROTATE_IMAGE_ERROR, context.getString(R.string.err_msg_rotate_image_view));

	    }

        return (bitmap);
    }

	/*
	 * Reads the exif value to create matrix for rotating image:
	 * 
	 * 1: nothing
	 * 2: horizontal flip
	 * 3: 180 rotate left
	 * 4: vertical flip
	 * 5: horizontal flip + 90 rotate right
	 * 6: 90 rotate right
	 * 7: horizontal flip + 90 rotate left
	 * 8: 90 rotate left
	 * 
	 * */
	private static Matrix readExifMatrix(Context context, String fullPath) throws AppException {
		int value = 1;
		Matrix matrix = new Matrix();
		
		try {
			ExifInterface exif = new ExifInterface(fullPath);
			// A missing orientation tag counts as orientation 1.
			value = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
		
	    	matrix.reset();
	    		    	
	        switch (value) {
		        case 2:
		          matrix.setScale(-1, 1);
		          break;
		        case 3:
		          matrix.setRotate(180);
		          break;
		        case 4:
		          matrix.setRotate(180);
		          matrix.postScale(-1, 1);
		          break;
		        case 5: // horizontal flip + 90 rotate right
		          matrix.postRotate(90);
		          matrix.postScale(-1, 1);
		          break;
		        case 6:
		          matrix.postRotate(90);
		          break;
		        case 7: // horizontal flip + 90 rotate left
		          matrix.postRotate(-90);
		          matrix.postScale(-1, 1);
		          break;
		        case 8:
		          matrix.postRotate(-90);
		          break;
		        default:
		          break;
	        }
		    	
	    } catch (Exception e) {
	    	throw new AppException(context, AppException.ROTATE_IMAGE_ERROR, context.getString(R.string.err_msg_rotate_image_view));
	    }
        
        return matrix;
	}
	
	/**
	 * Saves a Bitmap instance to the file store.
	 * @param context
	 * Represents the Context instance.
	 * @param storage
	 * Unused; the image is always saved to external storage.
	 * @param fileName
	 * Represents the file name of the content of image. 
	 * @param bitmap
	 * Represents the instance of Bitmap to save.
	 * @return
	 * Returns full path of file saved.
	 * @throws AppException
	 * Exception object to describe storing error.
	 */
    public static String saveBitmap(Context context, int storage, String fileName, Bitmap bitmap) throws AppException {
		FileOutputStream fos = null;
		
		if ( fileName == null || fileName.equalsIgnoreCase("") ) {
			// filename is null or empty
    		return null;
    	}
		
		/*
		 * To check the validity of image content, 
		 * just compare object with null.
		 */
		if ( bitmap == null ) {
			return null;
		}
		
		try {
    		String fullPath = null;
    		/*
    		 * Open output stream
    		 */
    		fos = openOutputStream(context, 2, fileName);
			
            // Quality 100 gives the least JPEG compression; the path is returned only after the
            // data is flushed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();

        	fullPath = getFilePath(context, 2, fileName);
			
			return (fullPath);
			
    	} catch (Exception e) {
    		throw new AppException(context, AppException.FILE, context.getString(R.string.err_msg_write_file));
    		
    	} finally {
			/*
			 * Close output stream
			 */
    		if ( fos != null ) {
    			try {
    				fos.close();
    				fos = null;
    			} catch (IOException e) {
    				/* do nothing */
    			}
    		}
    	}
    }


    // Helper method to get the real file path
    public static String queryFilePath(Context context, Uri contentUri, String selection,
                              String[] selectionArgs) {
      Cursor cursor = null;
      final String column = MediaStore.Images.Media.DATA;
      final String[] projection = {column};
      try {
        cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs,
        null);
        // Only the first row is read; no match or a null cursor gives null.
        if (cursor != null && cursor.moveToFirst()) {
          final int index = cursor.getColumnIndexOrThrow(column);
          return cursor.getString(index);
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
      return null;
    }
	
	/**
	 * Deletes a file from the file store.
	 * @param context
	 * Represents the Context instance.
	 * @param storage
	 * Unused; the file is always deleted from external storage.
	 * @param fileName
	 * Represents the file name of the content of image.
	 */
	public static void deleteFile(Context context, int storage, String fileName) {
		if ( fileName == null ) {
			return;
		}
		
        String pathName = getFilePath(context, 2, fileName);
        
        if ( pathName == null ) {
        	return;
		}
		
		File targetFile = new File(pathName);
		
		// A failed delete is ignored.
		if ( true == targetFile.exists() ) {
			targetFile.delete();
		}
		
		return ;
	}
	
	/**
	 * Gets the full path for the file name in the given storage type.
	 * @param context
	 * Represents the Context instance.
	 * @param storage
	 * Represents the storage type: 1 for internal storage, any other value for external storage.
	 * @param fileName
	 * Represents the file name in short format.
	 * @return
	 * Returns the full path of the file.
	 */
    public static String getFilePath(Context context, int storage, String fileName) {
    	if ( fileName == null || fileName.equalsIgnoreCase("") ) {
    		// filename is null or empty
    		return null;
    	}
		
        // Storage 1 resolves under the app files directory and any other value under external
        // storage.
        return storage == 1 ? 
        		String.format(Locale.US, AppConstants.INTERNAL_FILE_PATH_FORMAT, context.getFilesDir(), fileName) :
        		String.format(Locale.US, AppConstants.EXTERNAL_FILE_PATH_FORMAT, Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
    	
    }

	/**
	 * This function opens output stream to store content files. 
	 * @param context
	 * Represents the context instance.
	 * @param storage
	 * Represents the storage type: 1 for internal storage, any other value for external storage.
	 * @param fileName
	 * Represents the file name to store.
	 * @return
	 * Returns FileOutputStream instance writing to the given storage type and file.
	 * @throws AppException
	 * Exception object to describe the error when the stream cannot be opened.
	 */
	private static FileOutputStream openOutputStream(Context context, int storage, String fileName) throws AppException {
		FileOutputStream fos = null;
		
		try {
			/*
			 * Exception can be throw by external directory creation when external directory is null.
			 */

			if ( 1 == storage ) {
				// For storage 1 the file name goes to openFileOutput as given, so it must not
				// contain path separators.
				fos = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
			} else {
				/*
				 * Ensure the top external directory to write files.
				 */
				boolean exists = ensureExternalDirectory();
				
				if ( exists == false ) {
		    		throw new AppException(context, AppException.FILE, context.getString(R.string.err_msg_write_file));
				}
				
				String fullName = getFilePath(context, storage, fileName);
				// Subdirectories in the file name are created before the stream is opened.
				String dirName = (new File(fullName)).getParent();
				
				/*
				 * Ensure the sub directory to write file.
				 */
				File dir = new File(dirName);
				if ( dir.exists() == false ) {
					dir.mkdirs();
				}
				
				File file = new File(fullName);

				fos = new FileOutputStream(file);
			}

		} catch(Exception e) {
    		throw new AppException(context, AppException.FILE, context.getString(R.string.err_msg_write_file));
    		
		}
		
		return fos;
	}
	
	/**
	 * This function ensures that the external directory exists and opened for writing.
	 * @return
	 * Returns true if the external directory exists and opened for writing. Otherwise return false.
	 */
    public static boolean ensureExternalDirectory() {
		String state = Environment.getExternalStorageState();
		boolean valid = true;
		
		// Only a mounted medium is writable; read-only or any other state returns false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			String dirName = String.format(Locale.US, AppConstants.EXTERNAL_DIRECTORY_FORMAT, Environment.getExternalStorageDirectory().getAbsolutePath());
			File dir = new File(dirName);
			
			try {
				if ( dir.exists() == false ) {
					dir.mkdirs();
				}
				
				valid = true;
				
			} catch(SecurityException e) {
				// Failed to create directory
				valid = false;
			}
			
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			valid = false;
		} else {
			// Something else is wrong. It may be one of many other states, but all we need
			//  to know is we can neither read nor write
			valid = false;
		}
		
		return valid;
	}

	/**
	 * This function decodes a bitmap, downsampling it when both sides are more than twice the given size.
	 * @param context
	 * Represents the context instance.
	 * @param fullPath
	 * Represents the full path to file to decode.
	 * @param size
	 * Represents the resource dimension of the target size.
	 * @return
	 * Returns the Bitmap instance.
	 */
	private static Bitmap decodeScaledBitmap(Context context, String fullPath, int size) {
		FileInputStream fis = null;
		
		try {
			File file = new File(fullPath);
			Bitmap bitmap = null;
			
			if ( false == file.exists() ) {
				return null;
			}
			
			fis = new FileInputStream(file);
    		
	    	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	    	
	    	decodeOptions.inJustDecodeBounds = false;
	    	decodeOptions.inPurgeable = true;
	    	// This first pass fills outWidth and outHeight, but because inJustDecodeBounds is
	    	// false it also decodes the whole image.
	    	BitmapFactory.decodeStream(fis, null, decodeOptions);
	    	
	    	/*
	    	 * Close and open the stream again to decode it a second time.
	    	 */
	    	fis.close();
	    	// The first decode consumed the stream, so it is reopened for the real decode.
	    	fis = new FileInputStream(file);

	    	int markerItemNormalImageSize = context.getResources().getDimensionPixelSize(size);
        
	    	float rate = 0;
	    	float rateWidth = ((float) decodeOptions.outWidth) / markerItemNormalImageSize;
	    	float rateHeight = ((float) decodeOptions.outHeight) / markerItemNormalImageSize;
        
	    	// Sampling applies only when both sides exceed twice the target; for example, sides of
	    	// 1000 and 700 against a target of 100 give rates of 10 and 7.
	    	if ( rateWidth > 2 && rateHeight > 2 ) {
        	
    	    	int sampleSize = 1;
            
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inJustDecodeBounds = false;
                decodeOptions.inPurgeable = true;
                
                // The smaller rate keeps both sides at least the target size.
                rate = (rateWidth > rateHeight) ? rateHeight : rateWidth;
            
                // Picks the largest power of two not above the smaller rate; a rate of 7 gives 4,
                // leaving sides of 250 and 175.
                for (int i = 2; i <= Math.floor(rate); i <<= 1) {
                	sampleSize = i;
				}
            
                decodeOptions.inSampleSize = sampleSize;

                bitmap = BitmapFactory.decodeStream(fis, null, decodeOptions);

	    	} else {
	           	bitmap = BitmapFactory.decodeStream(fis);
	    	}
	    		   
			return bitmap;
	    		
	    } catch (Exception e) {
	    	return null;

	    } finally {
	    	if ( fis != null ) {
	    		try {
					fis.close();
					fis = null;
				} catch (IOException e) {
				}
	    	}
	    }	    
	}
	
}
