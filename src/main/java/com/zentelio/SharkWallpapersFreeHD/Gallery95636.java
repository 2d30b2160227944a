/*
 * Shows a grid of photos bundled as app assets and lets the user open one in a detail screen, or
 * use a long-press menu to set it as wallpaper or share it. onCreate sizes the thumbnails from the
 * display, builds the layout manager and PhotoAdapter, and registers WallpaperChangeReceiver,
 * which onDestroy unregisters. The context menu stores the photo position in each item's id and
 * the action in its group id. onContextItemSelected then either asks for storage-write permission
 * before calling applyWallpaper, or sends a share chooser. applyWallpaper copies the asset to
 * public storage through copyPhotoToStorage, finds or creates its MediaStore row and offers a "set
 * as" chooser, falling back to WallpaperManager. selectedItemId carries the chosen position across
 * the permission request, and wallpaperSetPending links a direct wallpaper set to the later change
 * broadcast that shows the success toast.
 */
package com.zentelio.SharkWallpapersFreeHD;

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
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Gallery95636 extends AndromoActivity {
    /**
     * One checker is shared by every instance of this activity and is only used by
     * isParentReachable.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    PhotoAdapter adapter;
    /**
     * -1 means no slot has been fetched yet; onCreate fills it from AdSlots only while it still
     * holds -1.
     */
    int adSlotId = -1;
    /**
     * Set to 2 just before asking for write permission, so onRequestPermissionsResult can match
     * the answer in its case 2.
     */
    int permissionRequestCode;
    /**
     * Holds the photo position picked in the context menu until the asynchronous permission result
     * arrives and applyWallpaper can use it.
     */
    private int selectedItemId;
    private int pendingIndex = -1;

    /**
     * Read once when the activity is constructed. When false, the wallpaper menu entry is never
     * added and applyWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    /**
     * True from just before a direct WallpaperManager.setStream call until the next
     * wallpaper-changed broadcast, or until that call fails with an IOException.
     */
    private boolean wallpaperSetPending = false;

    /**
     * The same receiver instance must be passed to both registerReceiver in onCreate and
     * unregisterReceiver in onDestroy, so it is held in a final field.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Both sizes are computed in onCreate. Every view holder uses thumbnailSize for the width and
     * height of its image.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects GridLayoutManager plus spacing decoration in onCreate; 0 or any other value gives
     * a single-column LinearLayoutManager.
     */
    private int layoutType;

    public Gallery95636() {
        layoutType = 1; // Grid layout by default
    }
    
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position set in onCreateContextMenu, and -1 is
        // RecyclerView.NO_POSITION, meaning the holder had no position when the menu opened.
        int pos = item.getItemId();
        if (pos != -1) {
            switch (item.getGroupId()) {
                case 1:
                    // Wallpaper
                    if (wallpaperEnabled) {
                        // The code is stored in the field so the direct request, the rationale
                        // dialog's callback and the result handler all agree on it.
                        permissionRequestCode = 2;
                        selectedItemId = pos;
                        // Request permission to write the file
                        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(Gallery95636.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, the request is made only if the user
                            // presses OK. The listener ignores the cancel button, so cancelling
                            // leaves the wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery95636.this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery95636.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                              permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                (new android.app.AlertDialog.Builder(Gallery95636.this))
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, onClickListener)
                                .setNegativeButton(android.R.string.cancel, onClickListener)
                                .create()
                                .show();
                            } else {
                                // The answer comes back later in onRequestPermissionsResult, which
                                // then applies the wallpaper for selectedItemId.
                                ActivityCompat.requestPermissions(Gallery95636.this,
                                        new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                            }
                        } else {
                            // Handle permission already granted case
                            applyWallpaper(selectedItemId);
                        }
                    }
                    // The event is consumed even when wallpaper support is disabled, so it never
                    // reaches the base class.
                    return true;
                // onCreateContextMenu never adds group 2, but such an item is still consumed here.
                case 2:
                    // Nothing to do for this group
                    return true;
                case 3:
                    // Share
                    if (shareEnabled) {
                        Intent i = null;
                        if (shareEnabled) {
                            i = new Intent(Intent.ACTION_SEND);
                            // The MIME type is fixed to JPEG whatever extension the asset has.
                            i.setType("image/jpeg");
                            String assetPath = getPhotoAssetPath(pos);
                            if (assetPath != "") {
                                // The asset path is appended to the app's FileAssetProvider
                                // authority, so the receiving app reads the photo through that
                                // provider rather than from a file on storage.
                                i.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zentelio.SharkWallpapersFreeHD.provider.FileAssetProvider/" + assetPath));
                                // Wrapping the intent in a chooser makes the user pick a target
                                // app each time, using the localized title.
                                i = Intent.createChooser(i, getString(R.string.share_using));
                            } else {
                                i = null;
                            }
                        }
                        if (i != null) {
                            startActivity(i);
                        }
                    }
                    return true;
                default:
                    break;
            }
        }
        // Items with no position, or with a group this switch does not handle, go to the base
        // class.
        return super.onContextItemSelected(item);
    }
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register for wallpaper event broadcasts
        IntentFilter wallpaperChangedFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // This must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperChangeReceiver, wallpaperChangedFilter);
        
        if (adSlotId == -1) {
            adSlotId = AdSlots.getSlotId(this);
        }
        
        // Set the activity title
        setToolbarTitle(R.string.Gallery95636_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // The display size is read in pixels and used to fit square tiles across the screen
            // width.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int w = display.getWidth();
            int h = display.getHeight();
            // A tile is at most a third of the shorter side, so there are at least three columns.
            // For example, with width 1000 and height 1600 the tile starts at min(533, 333) = 333.
            thumbnailSize = Math.min(h / 3, w / 3);
            columnCount = w / thumbnailSize;
            // The column count is rounded up when the division leaves a remainder. With the
            // numbers above, 1000 / 333 = 3, which is less than 3.003, so there are 4 columns;
            // then thumbnailSize = 1000 / 4 = 250.
            if (columnCount < (double) w / thumbnailSize) {
                columnCount += 1;
            }
            thumbnailSize = w / columnCount;

            // This tells RecyclerView that its own size does not depend on the adapter contents,
            // which spares it a re-measure when items change.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            // Spacing between cells is only added to the grid layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        // The content ad is loaded even when the layout has no recycler view.
        ContentAdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop receiving wallpaper change events
        unregisterReceiver(wallpaperChangeReceiver); 
        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission for write granted
                    applyWallpaper(selectedItemId);

                }
                break;
            }
            default:
                // Any other request code is left to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private Uri copyPhotoToStorage(int index, boolean isWallpaper) {
        Uri uri = null;
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {
            Uri photoUri = Uri.parse(assetPath);
            if (photoUri != null) {
                String photoFileName = photoUri.getLastPathSegment();
                // The extension keeps its dot and is taken from the last dot, so "a.b.png" gives
                // ".png".
                String fileExtension = photoFileName.substring(photoFileName.lastIndexOf("."));
                if (isWallpaper) {
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        fileExtension = photoFileName.substring(photoFileName.lastIndexOf("."));
                        photoFileName = "wallpaper";
                    } else {
                        photoFileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if (photoFileName == null || "".equals(photoFileName)) {
                        photoFileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File photoDirectory = null;
                // On Froyo and later the platform's public Pictures directory is used. Older
                // builds put together the same location from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Shark Wallpapers Free HD");
                } else {
                    photoDirectory = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator + "Shark Wallpapers Free HD");
                }
                if (!photoDirectory.exists()) {
                    // This creates the folder and any missing parent folders on first use.
                    photoDirectory.mkdirs();
                }
               
                String photoPath = photoDirectory.getAbsolutePath();
                if (photoPath != null) {
                    photoPath = Gallery95636.uniqueFileUri(photoPath, photoFileName, fileExtension);
                }

                File photoFile = null;
                if (photoPath != null) {
                    uri = Uri.parse(photoPath);
                    if (uri != null) {
                        photoFile = new File(uri.getPath());
                    }
                }
                if (photoFile != null) {
					try {
                        copyStream(getResources().getAssets().openFd(assetPath), photoFile);
                        // Notify media observers of the new file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Copy data from an asset file descriptor to a File.
     */
    @SuppressWarnings("resource")
	private static void copyStream(AssetFileDescriptor afd, File toFile) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            // Read input and write to output
            byte[] buf = new byte[8192];

            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(toFile));

            int len = 0;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close the file handles in a finally block even if there was
            // an exception
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    
    /**
     * Maps a position to its entry in the photo_files array and prefixes the gallery's asset
     * folder. The index must be within the array, and positions here must match the
     * photo_index_files array that the adapter shows.
     */
    private String getPhotoAssetPath(int index) {
        String assetPath = "";
        String[] fileNames = getResources().getStringArray(R.array.Gallery95636_photo_files);
        if (fileNames[index] != "") {
            assetPath = "Gallery95636/gallery_636090_629005_95636/" + fileNames[index];
        }
        return assetPath;
    }
    
    private static String uniqueFileUri(String fileDir, String fileName, String ext) {
        String filePath = fileName + ext;
        File fileTmp = new File(fileDir, filePath);
        int count = 0;
        while (fileTmp.exists()) {
            filePath = fileName + ++count + ext;
            fileTmp = new File(fileDir, filePath);
        }
        return "file://" + fileDir + File.separator + filePath;
    }

    /**
     * Sets the photo at a position as wallpaper. On Gingerbread and later, or when
     * WallpaperFallback prefers a chooser, it offers a "set as" chooser for a copied file.
     * Otherwise it streams the asset straight to WallpaperManager.
     */
    private void applyWallpaper(int index) {
        Intent i = null;
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperFallback.prefersChooser()) {
                if (wallpaperEnabled) {

                    Uri photoUri = null;
                    // Get the wallpaper image file
                    String assetPath = getPhotoAssetPath(index);
                    if (assetPath != "") {
                        photoUri = copyPhotoToStorage(index, wallpaperEnabled);

                        File photoFile =  new File(photoUri.getPath());
                        String absPath = photoFile.getAbsolutePath();

                        // Create a content uri from the image file
                        Uri contentUri = null;
                        // The MediaStore row is looked up by its _data path. If there is none and
                        // the copied file exists, a new row is inserted so that a content Uri can
                        // be handed to other apps.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, "_data=? ", new String[] { absPath }, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            // The content Uri is the images collection Uri with the row id
                            // appended, for example .../images/media/42.
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (photoFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absPath);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        // Generate and launch intent
                        if (contentUri != null) {
                            // ATTACH_DATA with an image type reaches the apps that offer "set as"
                            // handling, including wallpaper pickers. The extra repeats the MIME
                            // type for receivers that read it from there.
                            i = new Intent(Intent.ACTION_ATTACH_DATA);
                            i.setDataAndType(contentUri, "image/*");
                            i.putExtra("mimeType", "image/*");

                            i = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException ex) {
                                // If no activity can handle the chooser, WallpaperFallback is
                                // tried first. Only when it is unavailable is the wallpaper set
                                // directly from the asset stream.
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.run(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // The flag is raised before setStream so that the
                                                // resulting wallpaper-changed broadcast shows the
                                                // success toast.
                                                wallpaperSetPending = true;
                                                InputStream inputStream = getResources().getAssets().open(assetPath);
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            } catch (IOException ioEx) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npEx) {/* Nothing is done */}
                                }
                            }
                        }
                    }

                }
            } else { // Set the wallpaper directly on older platforms
                
                // Older platforms skip the copy and the chooser and stream the asset directly,
                // using the same pending-flag and failure-toast handling.
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    try {
                        wallpaperSetPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } catch (IOException ioEx) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                
            }
            
        }
    }
    
    /**
     * Binds each row to one entry of the photo_index_files array, so the item count is that
     * array's length, and fetches each thumbnail through the shared ImageLoader.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        
        private Context context;
        private final LayoutInflater inflater;

        private ImageLoader imageLoader;
        
        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public int getItemCount() {
            // The array is read from resources on every call, so the count always matches the
            // bundled list.
            return getResources().getStringArray(R.array.Gallery95636_photo_index_files).length;
        }
        
        @Override
        public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {

            String[] photoNames = getResources().getStringArray(R.array.Gallery95636_photo_index_files);

            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {

                    // Thumbnails come from photo_index_files, while wallpaper and share use
                    // photo_files at the same position.
                    String thumbPath = "Gallery95636/gallery_636090_629005_95636/" + photoNames[position];
                    ThumbnailRequest thumbnailArgs = new ThumbnailRequest(viewHolder.thumbnail, thumbPath);
                    // The view is tagged with the path it wants. The tag is cleared only when a
                    // drawable comes back at once, so the view stays tagged with the path it is
                    // still waiting for.
                    viewHolder.thumbnail.setTag(thumbPath);

                    BitmapDrawable image = imageLoader.loadDrawable(thumbPath, thumbnailArgs);
                    if (image != null) {
                        viewHolder.thumbnail.setImageDrawable(image);
                        viewHolder.thumbnail.setTag(null);  // We're setting the thumbnail so don't keep a reference
                    }
                }
            }

        }
        
        @Override
    	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches it itself.
            View v = LayoutInflater.from(parent.getContext())
            		.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v);
    	}
        
        /**
         * A tap opens the detail screen for the row's position, and a long press builds the
         * wallpaper and share menu.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public PhotoViewHolder(View v) {
                super(v);
            	v.setOnClickListener(this);
                // The long-press menu is only hooked up when at least one of its actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every thumbnail is a square whose side is the size worked out in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
            	int position = getAdapterPosition();
                Intent intent = null;
                try {
                    // The detail activity is loaded by class name. If it cannot be found, the tap
                    // does nothing.
                    Class<?> detailType = Class.forName("com.zentelio.SharkWallpapersFreeHD.Gallery95636_Content");
                    intent = new Intent(Gallery95636.this, detailType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen reads the tapped position from the "index_position" extra.
                    intent.putExtra("index_position", position);
					ActivityStarter.start(Gallery95636.this, intent);
                } catch (ClassNotFoundException e) {/* Do nothing */}
            }
            
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();

                // Create the context menu
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 means wallpaper and group 3 means share. The item id carries the
                    // position that onContextItemSelected reads back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    /**
     * Runs on every wallpaper-changed broadcast, but shows the success toast only when this
     * activity set the wallpaper directly, then clears the flag so later changes stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
}
