/*
 * Shows a grid of thumbnails for image assets bundled with the app, opens a detail screen when one
 * is tapped, and offers a long-press menu to set the image as wallpaper or share it. For
 * wallpaper, onContextItemSelected checks storage write permission and may resume later in
 * onRequestPermissionsResult through pendingPosition. setWallpaperFromAsset then either streams
 * the asset straight into WallpaperManager, or copies it to a public pictures folder, resolves a
 * MediaStore URI and opens an attach-data chooser. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast only while wallpaperPending is set.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery226550 extends AndromoActivity implements PhotoClickListener
{
	/**
	 * Request code that routes the permission result back to the wallpaper case in
	 * onRequestPermissionsResult; the case label there must stay equal to it.
	 */
	final static private int WALLPAPER_PERMISSION_REQUEST = 2;

	/**
	 * Computed once when the class loads, as the inverse of FeatureGate.isFeatureEnabled(). It is
	 * static so the nested view holder can read it when it decides whether to attach a context
	 * menu and add the wallpaper item.
	 */
	private static boolean wallpaperEnabled = !FeatureGate.isFeatureEnabled();
	private static boolean shareEnabled = true;
	/**
	 * -1 means not yet resolved; onCreate asks IndexResolver only in that case.
	 */
	int selectedIndex = -1;
	private int lastPosition = -1;
	/**
	 * Position chosen for wallpaper, kept across the asynchronous permission request so the result
	 * callback can act on the same item.
	 */
	private int pendingPosition;
	
	/**
	 * Set just before a direct setStream call and cleared on failure or when the change broadcast
	 * arrives, so the success toast appears only for wallpapers set that way.
	 */
	private boolean wallpaperPending = false;
	final private BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

	private static AndromoActivity.FeatureFlags featureFlags = new AndromoActivity.FeatureFlags();

	/**
	 * Listens for ACTION_WALLPAPER_CHANGED; any change seen while wallpaperPending is false is
	 * ignored.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private Uri copyImageToGallery(int position, boolean isTemp) {

		String imagePath = getAssetPath(position);
		if (imagePath != ""){

			Uri imageUri = Uri.parse(imagePath);
			if (imageUri != null) {

				String fileName = imageUri.getLastPathSegment();
				// The extension runs from the last dot onward and includes the dot, e.g.
				// "blue.png" gives ".png".
				String extension = fileName.substring(fileName.lastIndexOf("."));

				if (isTemp) {
					if (fileName != null && !"".equals(fileName)) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
					else {
						fileName = "wallpaper";
						extension = ".jpg";
					}
				}
				else
				{
					if (fileName == null || "".equals(fileName))
					{
						extension = ".jpg";
						fileName = "image";
					}
				}

				String destinationDir;
				// getExternalStoragePublicDirectory exists only from API 8, so older devices build
				// the same pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					destinationDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Colorful Abstract wallpaper";
				}
				else
				{
					destinationDir = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Colorful Abstract wallpaper";
				}

				File destination = new File(destinationDir);
				File candidate = null;

				// The folder must exist before uniqueFileUri probes it and copyAsset opens a file
				// inside it.
				if (!destination.exists()) {
					destination.mkdirs();
				}

				String destinationPath = destination.getAbsolutePath();
				String destinationImagePath = null;
				Uri destinationImageUri = null;

				if (destinationPath != null){
					destinationImagePath = uniqueFileUri(destinationPath, fileName, extension);
				}

				if (destinationImagePath != null) {
					destinationImageUri = Uri.parse(destinationImagePath);
					if (destinationImageUri != null) {
						candidate = new File(destinationImageUri.getPath());
					}
				}

				if (candidate != null) {
					try {
						// openFd works only on assets stored uncompressed in the package; on any
						// IOException the method returns null, and the caller then shows a failure
						// toast.
						copyAsset(getResources().getAssets().openFd(imagePath), candidate);
						// Asks the scanner to index the copy; findOrInsertMediaUri queries
						// MediaStore for it afterwards.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationImageUri));
					}
					catch (IOException e)
					{
						e.printStackTrace();
						return null;
					}
				}

				return destinationImageUri;
			}
		}

		return null;
	}

	/**
	 * Looks up a MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content URI. If there is no row and the file exists, it inserts one with that
	 * path and returns the new URI; otherwise it returns null. The scanner broadcast sent after
	 * the copy runs asynchronously, so the row may not exist yet, which is why inserting is the
	 * fallback.
	 */
	private static Uri findOrInsertMediaUri(Context context, File candidateFile){
		Uri imageUri = null;
		String imagePath = candidateFile.getAbsolutePath();

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { imagePath }, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			// The cursor is closed on both the found and the not-found path before leaving.
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}

		if (candidateFile.exists()) {

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, imagePath);

			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		return imageUri;
	}

	private static String uniqueFileUri(String directory, String fileName, String fileExtension){
		int counter = 0;
		String fullPath = fileName + fileExtension;
		File test = new File(directory, fullPath);
		String destinationImageUri = null;
		while (test.exists()){
			counter++;
			fullPath = fileName + counter + fileExtension;
			test = new File(directory, fullPath);
		}
		destinationImageUri = "file://" + directory + File.separator + fullPath;

		return destinationImageUri;
	}

	/**
	 * Streams the asset into the file in 8192-byte chunks and closes both streams in finally. Any
	 * IOException from reading, writing or closing is printed and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor descriptor, File candidate) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;

		try
		{
			final byte[] buf = new byte[8192];
			int len;

			in = new BufferedInputStream(descriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(candidate));

			// read returns -1 at end of stream; only len bytes are written because the last chunk
			// is usually partial.
			while ((len = in.read(buf)) != -1)
			{
				out.write(buf, 0, len);
			}
		}

		catch (IOException e)
		{
			e.printStackTrace();
			throw e;

		}

		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a grid position to an asset path under gallery_0 using photo_files, while the adapter
	 * draws from photo_index_files, so both arrays must list images in the same order. An empty
	 * entry yields "", and a position outside the array throws.
	 */
	private String getAssetPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery226550_photo_files);
		if (photoFiles[position] != "") {
			return "Gallery226550/gallery_0/" + photoFiles[position];
		}
		else {
			return "";
		}
	}

	private void setWallpaperFromAsset(int position)
	{
		// Do nothing unless the wallpaper feature is enabled.
		if (!wallpaperEnabled)
		{
			return;
		}

		// Below Gingerbread without a fallback, set the wallpaper straight from the asset; otherwise go through the chooser
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackHelper.isFallbackAvailable())
		{
			String assetPath = getAssetPath(position);

			if (assetPath != "") {
				try {
					// Set before setStream so the change broadcast it triggers finds the flag
					// true; cleared on IOException so a later unrelated change does not toast.
					wallpaperPending = true;
					InputStream input = this.getResources().getAssets().open(assetPath);
					try {
						WallpaperManager.getInstance(this).setStream(input);
					} finally {
						input.close();
					}
					this.getString(R.string.Gallery226550_activity_title);	}
				catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			attachImageToChooser(position);
		}
	}

	/**
	 * Copies the asset, resolves a MediaStore content URI for the copy and opens an
	 * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no URI is found, no
	 * chooser is shown. If no activity can handle the chooser, it opens the FallbackHelper picker
	 * when available, or else streams the asset into WallpaperManager as setWallpaperFromAsset
	 * does.
	 */
	private void attachImageToChooser(int position)
	{
		if (!wallpaperEnabled) {
			return;
		}

		String assetPath = getAssetPath(position);

		if (assetPath != "") {
			// The early return above means wallpaperEnabled is true here, so isTemp is true and
			// the copy is named "wallpaper" with the asset's extension.
			Uri temporaryUri = copyImageToGallery(position, wallpaperEnabled);
			if (temporaryUri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			Uri candidateWallpaperUri = findOrInsertMediaUri(this, new File(temporaryUri.getPath()));

			if (candidateWallpaperUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(candidateWallpaperUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// The grant flags let the receiving app open the MediaStore URI, which it could
				// not read otherwise.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.getString(R.string.Gallery226550_activity_title);
				try {
					this.startActivity(chooser);
				}
				catch (ActivityNotFoundException e)
				{
					if (FallbackHelper.isPickerAvailable())
					{
						FallbackHelper.openPicker(this);
					} else {
						try
						{
							if (assetPath != "") {
								try {
									wallpaperPending = true;
									InputStream input = this.getResources().getAssets().open(assetPath);
									try {
										WallpaperManager.getInstance(this).setStream(input);
									} finally {
										input.close();
									}
									this.getString(R.string.Gallery226550_activity_title);
								}
								catch (IOException ioex) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						}
						catch (NullPointerException npex)
						{
							return;
						}
					}

					return;
				}
			}
		}
	}

	/**
	 * Loads the detail activity class by name and starts it with the tapped position in the
	 * "index_position" extra. CLEAR_TOP reuses an instance already in the back stack instead of
	 * stacking a new one. If the class cannot be found, the tap does nothing.
	 */
	@Override
	public final void openPhotoDetail(int position)
	{
		Class<?> itemActivityClass;
		try {
			itemActivityClass = Class.forName("com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers.Gallery226550_Content");

			Intent itemActivityIntent = new Intent(this, itemActivityClass);
			itemActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			itemActivityIntent.putExtra("index_position", position);

			ActivityLauncher.launch(this, itemActivityIntent);
		}
		catch (ClassNotFoundException e) {
		}
	}

	/**
	 * One cell per entry of photo_index_files, each showing a square thumbnail loaded through the
	 * shared BitmapCache and reporting taps to the activity through PhotoClickListener.
	 */
	final public static class PhotoIndexAdapter extends RecyclerView.Adapter<PhotoIndexAdapter.PhotoViewHolder>
	{
		private final LayoutInflater inflater;
		private BitmapCache bitmapCache = null;
		Resources resources;
		String[] photoFiles;
		private PhotoClickListener clickListener;
		int photoListRes = R.array.Gallery226550_photo_index_files;

		private int thumbSize;

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;
			/**
			 * Sets size-by-size layout params on the thumbnail. The context menu listener is
			 * attached only when wallpaper or share is enabled, so a long press never opens an
			 * empty menu.
			 */
			public PhotoViewHolder(View itemView, int size, PhotoClickListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
				// getAdapterPosition gives the position at click time, which stays correct after
				// items move since binding.
				int position = getAdapterPosition();
					clickListener.openPhotoDetail(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position is stored as the menu item id and the action as the group id (1
				// wallpaper, 3 share); onContextItemSelected decodes both and hands an id of -1 to
				// the superclass.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled)
				{
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		public PhotoIndexAdapter(Context context, int size, PhotoClickListener listener){
			inflater = LayoutInflater.from(context);
			bitmapCache = BitmapCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoListRes);
			thumbSize=size;
			clickListener=listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(PhotoViewHolder holder, int position) {

			if (holder != null && holder.thumbnail != null)
			{
				// Builds the same gallery_0 asset path that getAssetPath uses, here from
				// photo_index_files.
				String photoFile = "Gallery226550/gallery_0/" + photoFiles[position];
				ThumbnailLoader loader = new ThumbnailLoader(holder.thumbnail, photoFile);

				holder.thumbnail.setTag(photoFile);
				// On a non-null result the drawable is shown at once and the tag cleared; on null
				// the view keeps a tag naming the path it still expects.
				BitmapDrawable bitmap = bitmapCache.loadDrawable(photoFile, loader);

				if (bitmap != null){
					holder.thumbnail.setImageDrawable(bitmap);
					holder.thumbnail.setTag(null);
				}

			}
		}

		@Override
		public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(view, thumbSize, clickListener);
		}
	}

	/**
	 * Reads the grid position from the item id and the action from the group id. Wallpaper saves
	 * the position, then either sets the wallpaper at once or requests WRITE_EXTERNAL_STORAGE,
	 * first showing a rationale dialog when the system asks for one. Share sends the asset as an
	 * image stream through a chooser. Groups 1 to 3 return true; any other group goes to the
	 * superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item){
		int position = item.getItemId();

		if (position == -1)
		{
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId())
		{

			case 1: // Wallpaper
				if (wallpaperEnabled)
				{
					// The dialog listener reads this field later, so it must hold the wallpaper
					// request code before the dialog is shown.
					permissionRequestCode = WALLPAPER_PERMISSION_REQUEST;
					pendingPosition = position;

					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							final String message = this.getString(R.string.file_save_permission_request);
							final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface dialog, int which)
								{
									if (which == DialogInterface.BUTTON_POSITIVE)
									{
										ActivityCompat.requestPermissions(Gallery226550.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
									}
								}
							};

							(new AlertDialog.Builder(this))
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener)
									.create()
									.show();

						} else {
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									WALLPAPER_PERMISSION_REQUEST);
						}
					}
					else
					{
						setWallpaperFromAsset(pendingPosition);
					}
				}
				break;

			case 2:
				break;

			case 3: // Share
				if (shareEnabled)
				{
					Intent shareIntent = null;
					if (shareEnabled)
					{
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");

						String assetPath = getAssetPath(position);

						if (assetPath != "") {
							// The stream is a content URI served by the app's FileAssetProvider,
							// with the asset path appended, so the receiving app reads the image
							// without a copy to storage.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers.provider.FileAssetProvider/" + assetPath));
							shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
						}
						else {
							shareIntent = null;
						}

					}

					if (shareIntent != null)
					{
						this.startActivity(shareIntent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}

		return true;
	}

	/**
	 * Registers the wallpaper receiver, resolves the selected index, then sizes the grid so that
	 * columns fill the screen width. Example: on a 1000x2000 display the thumbnail starts at
	 * min(333, 666) = 333, which gives 3 columns; 3 < 1000/333.0 rounds that up to 4, and the
	 * final size is 1000/4 = 250. On 1080x1920 it is 360 with exactly 3 columns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerReceiver(wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

		if (selectedIndex == -1)
		{
			selectedIndex = IndexResolver.resolveIndex(this);
		}

		this.setActivityTitle(R.string.Gallery226550_activity_title);

		// Null when the layout has no recycler, in which case all grid setup is skipped.
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null)
		{
			final WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth() / (double) thumbnailSize)
			{
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true); // Adapter changes do not affect the RecyclerView's size

			switch (layoutType)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			photoAdapter = new PhotoIndexAdapter(this, thumbnailSize, this);
			if (layoutType == 1)
			{
				// Spacing is added only for the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(photoAdapter);
		}

		findViewById(R.id.contentAdLayout);
		AdLoader.load();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected final boolean isAdEnabled()
	{
		return false;
	}

	@Override
	public final void loadAds()
	{
		super.loadAds();
		findViewById(R.id.contentAdLayout);
		AdLoader.load();
	}

	 @Override
	 public final String[] getActivityClasses() {
		 return getResources().getStringArray(R.array.activity_000_classes);
	 }

	 @Override
	 protected final String getPageName() {
		 return "Photo Index";
	 }

	 @Override
	 protected final String getTitleText() {
		 return this.getString(R.string.Gallery226550_activity_title);
	 }

	 @Override
	 protected final boolean shouldShowAd() {
		return featureFlags.isEnabled(this, "none");
	 }

	 @Override
	 protected final void setupContentView() {
		 this.setContentView(R.layout.photo_index_main);
	 }

	 protected RecyclerView recyclerView;
	 protected RecyclerView.LayoutManager layoutManager;
	 PhotoIndexAdapter photoAdapter;

	 int permissionRequestCode;
	 private int thumbnailSize = 0;
	 private int columnCount = 0;
	 private int layoutType = 1; // 0 linear, 1 grid
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 return super.onCreateOptionsMenu(menu);
	 }

	 /**
	  * Unregisters the receiver that onCreate registered; the two calls must stay paired.
	  */
	 @Override
	 public void onDestroy() {
		 super.onDestroy();
		 unregisterReceiver(wallpaperChangeReceiver);
	 }
	 @Override
	 public void onPause() {
		 super.onPause();

	 }

	 @Override
	 public void onResume() {
		 super.onResume();
	 }

	 @Override
	 public void onStart() {
	 	super.onStart();

	 }

	 @Override
	 public void onStop() {
		 super.onStop();

	 }

	 /**
	  * Resumes the wallpaper action after the permission dialog. grantResults can be empty when
	  * the request is interrupted, so its length is checked before the first entry. Any other
	  * request code goes to the superclass.
	  */
	 @Override
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		 switch (requestCode) {

			 case WALLPAPER_PERMISSION_REQUEST:
				 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					 this.setWallpaperFromAsset(pendingPosition);
				 }
				 break;

			 default:
				 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				 break;
		 }
	 }
}
