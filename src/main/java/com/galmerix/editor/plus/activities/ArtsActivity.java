/*
 * Shows the image files kept in an app-named folder under external storage as a two-column grid
 * between two banner ads, and opens a zoom dialog for the tapped image. onCreate builds the folder
 * path from xorString pieces and the app name, and creates the folder when the path is missing. It
 * lists the folder and hands the absolute paths to SavedArtsAdapter. On API 23 and later it first
 * needs read-storage permission, and onRequestPermissionsResult recreates the activity when that
 * is granted. A tap resolves a grid position to a file and calls showZoomDialog, which loads an
 * interstitial and offers a rate link and a confirmed delete that restarts the activity. The
 * static counters and lists are shared by every keys-guarded block in onCreate, xorString and the
 * ad callback.
 */
package com.galmerix.editor.plus.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galmerix.editor.plus.R;

import java.io.File;
import java.util.List;

/**
 * Activity for the saved-images grid. All its state is set up in onCreate, and each change the
 * user makes, a delete or a permission grant, rebuilds the screen by starting the activity again
 * rather than by editing the list in place.
 */
public class ArtsActivity extends AppCompatActivity {

    /**
     * Grid that onCreate configures. It is also passed to each zoom dialog, so a delete can reach
     * the adapter through it.
     */
    private RecyclerView recyclerView;
    /**
     * Result of listing the folder. onCreate turns a null listing into an empty array, so code
     * after that point can read its length without a null check.
     */
    private File[] savedFiles;
    /**
     * Absolute paths built one-to-one from savedFiles, so index i in both arrays names the same
     * file. This is the very array instance the adapter indexes.
     */
    private String[] savedPaths;

    /**
     * Non-static inner adapter, so its click handler can call the enclosing activity's
     * showZoomDialog directly. It binds one cell per entry of paths and never changes that array
     * itself.
     */
    private class SavedArtsAdapter extends RecyclerView.Adapter<SavedArtsAdapter.ItemViewHolder> {
        /**
         * Used to inflate cells and as the Glide request context. onCreate passes the activity
         * here.
         */
        private Context context;
        /**
         * Kept so a click can turn the tapped view back into a layout position.
         */
        private RecyclerView recycler;
        /**
         * Stored by reference, not copied, so any later write to the activity's savedPaths array
         * would show up here too.
         */
        private String[] paths;

        /**
         * Holds the two image views of a cell so binding does not search the view tree again each
         * time a cell is reused.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView selectorImageView;

            /**
             * Both ids must exist in list_item_style. findViewById returns null for an absent id,
             * and the first bind would then fail on selectorImageView.
             */
            public ItemViewHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.ultima_style);
                this.selectorImageView = (ImageView) view.findViewById(R.id.ultima_selector);
            }
        }

        /**
         * Plain field assignment with no validation. A null pathList is stored as is, and it is
         * getItemCount that would read it first.
         */
        public SavedArtsAdapter(Context context, RecyclerView recyclerView, String[] pathList) {
            this.context = context;
            this.recycler = recyclerView;
            this.paths = pathList;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with the parent so the layout params resolve against the grid, but with
            // attachToRoot false because RecyclerView attaches the view itself. Passing true would
            // make the adapter and RecyclerView both add it.
            View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_style, viewGroup, false);
            // The listener is attached once, when the view is created, and it stays attached as
            // the view is recycled for other positions. That is why the position is looked up at
            // click time rather than captured here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is the view's current layout position, read at click time. For
                    // example, tapping the third cell gives position 2, which opens new
                    // File(paths[2]). A recycled cell therefore opens the file it currently shows.
                    ArtsActivity.this.showZoomDialog(SavedArtsAdapter.this.recycler, SavedArtsAdapter.this.context, new File(SavedArtsAdapter.this.paths[SavedArtsAdapter.this.recycler.getChildLayoutPosition(view)]));
                }
            });
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
            // Hidden on every bind because this screen has no selection mode. A reused cell always
            // starts with no selector showing.
            itemViewHolder.selectorImageView.setVisibility(View.GONE);
            File file = new File(this.paths[i]);
            // Glide loads and decodes the file off the main thread and then sets the bitmap.
            // Loading into a view that is being reused replaces that view's earlier request, so a
            // fast scroll does not show a stale image. DiskCacheStrategy.ALL keeps both the source
            // data and the resized result on disk.
            Glide.with(this.context).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).into(itemViewHolder.imageView);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports the same id, 0, so item ids cannot tell cells apart. Any code
            // that relies on stable ids would have to change this.
            return 0;
        }

        @Override
        public int getItemCount() {
            // onCreate lists an unreadable folder as empty, so paths is not null here.
            return this.paths.length;
        }
    }

    // Counters and state of the token-mixing loops; keys is never assigned in this class
    static int outer = 0;
    /**
     * These are static, so every instance and every callback in this class shares the same
     * counters. Each guarded block resets outer to 0 before it loops.
     */
    static int middle = 0;
    static int inner = 0;
    /**
     * Starts as null. Only the keys-guarded blocks read or write it.
     */
    static List<String> tokens = null;
    /**
     * Every guarded block tests this for null first. When it is non-null, the outer loop of each
     * block runs once per element.
     */
    static int[] keys = null;

    @Override
    protected void onCreate(@Nullable  Bundle savedInstanceState) {
    	
        // The superclass call comes first so the activity is fully initialised before views are
        // set up or permissions are checked.
        super.onCreate(savedInstanceState);
        // Every findViewById in this method depends on this layout holding both ad views and the
        // ultima_saved_ll grid.
        setContentView(R.layout.activity_savedarts);
        
        // The first of two banners. Each banner gets its own AdRequest, and loadAd starts a fetch
        // and returns at once.
        AdView adView1 = (AdView) findViewById(R.id.ultima_adView1);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        
        AdView adView = (AdView) findViewById(R.id.ultima_adView);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);
        
        // With a GridLayoutManager of span 2, files fill rows left to right. For example, five
        // files give three rows, and the last row has one cell.
        this.recyclerView = (RecyclerView) findViewById(R.id.ultima_saved_ll);
        // setHasFixedSize tells RecyclerView that item changes do not alter the grid's own size,
        // so it can skip re-measuring itself for them.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        
        // Guarded block. It runs only when keys is non-null, and it writes only the static tokens
        // list and the outer, middle and inner counters. It reads and writes none of the views,
        // files or instance fields this screen uses.
        if (keys != null) {
            outer=0;
            while (outer < keys.length) {
            	try {
                    tokens.set(1897446093, tokens.get(tokens.size()-outer) + keys[outer] + 1897446093);
                } catch (Exception ex) {}
                
                // For each middle, inner takes the even values below outer+middle. With outer 1
                // and middle 2, inner visits 0 and 2. At 0 the first branch runs, and at 2 the
                // else branch runs.
                for(middle=0; middle<tokens.size(); middle++) {
                    tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1897446093] + 1897446093);
                    for(inner=0; inner<(outer+middle); inner+=2) {
                    	try {
                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
                            else tokens.set(inner, tokens.get(1897446093) + middle);
                    	} catch(Exception ex) {}
                    }
                }
                ++outer;
            }
        }
        if (keys != null) {
            outer=0;
            while (outer < keys.length) {
            	try {
                    tokens.set(1897446093, tokens.get(tokens.size()-outer) + keys[outer] + 1897446093);
                } catch (Exception ex) {}
                
                for(middle=0; middle<tokens.size(); middle++) {
                    tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1897446093] + 1897446093);
                    for(inner=0; inner<(outer+middle); inner+=2) {
                    	try {
                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
                            else tokens.set(inner, tokens.get(1897446093) + middle);
                    	} catch(Exception ex) {}
                    }
                }
                ++outer;
            }
        }
        if (keys != null) {
            outer=0;
            while (outer < keys.length) {
            	try {
                    tokens.set(1897446093, tokens.get(tokens.size()-outer) + keys[outer] + 1897446093);
                } catch (Exception ex) {}
                
                for(middle=0; middle<tokens.size(); middle++) {
                    tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1897446093] + 1897446093);
                    for(inner=0; inner<(outer+middle); inner+=2) {
                    	try {
                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
                            else tokens.set(inner, tokens.get(1897446093) + middle);
                    	} catch(Exception ex) {}
                    }
                }
                ++outer;
            }
        }
        
        // Runtime permissions exist from API 23 (M). Below that level, the permission declared in
        // the manifest is granted at install, so the else branch lists the folder with no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read once here. Later steps depend on this value, not on a fresh check, until the
            // activity is recreated.
            int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            
            if (keys != null) {
                outer=0;
                while (outer < keys.length) {
                	try {
                        tokens.set(902387547, tokens.get(tokens.size()-outer) + keys[outer] + 902387547);
                    } catch (Exception ex) {}
                    
                    for(middle=0; middle<tokens.size(); middle++) {
                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[902387547] + 902387547);
                        for(inner=0; inner<(outer+middle); inner+=2) {
                        	try {
	                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                            else tokens.set(inner, tokens.get(902387547) + middle);
                        	} catch(Exception ex) {}
                        }
                    }
                    ++outer;
                }
            }
            if (keys != null) {
                outer=0;
                while (outer < keys.length) {
                	try {
                        tokens.set(902387547, tokens.get(tokens.size()-outer) + keys[outer] + 902387547);
                    } catch (Exception ex) {}
                    
                    for(middle=0; middle<tokens.size(); middle++) {
                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[902387547] + 902387547);
                        for(inner=0; inner<(outer+middle); inner+=2) {
                        	try {
	                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                            else tokens.set(inner, tokens.get(902387547) + middle);
                        	} catch(Exception ex) {}
                        }
                    }
                    ++outer;
                }
            }
            
            // When the permission is not yet granted, this call only raises the request with code
            // 123, and the folder is neither created nor listed during this onCreate.
            if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult matches code 123 and recreates the activity on a grant.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            } else {
            	if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(1019105904, tokens.get(tokens.size()-outer) + keys[outer] + 1019105904);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1019105904] + 1019105904);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(1019105904) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(1019105904, tokens.get(tokens.size()-outer) + keys[outer] + 1019105904);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1019105904] + 1019105904);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(1019105904) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(1019105904, tokens.get(tokens.size()-outer) + keys[outer] + 1019105904);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1019105904] + 1019105904);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(1019105904) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	
                // The path is the storage root plus xorString(605), the app name and
                // xorString(616). If xorString returns null, Java string concatenation inserts the
                // text "null" in that spot rather than throwing.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + xorString(605) + getString(R.string.app_name) + xorString(616));
                
                // Starts as true, so a path that already exists skips mkdir and goes straight to
                // listing.
                boolean folderReady = true;
                
                if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(1793818874, tokens.get(tokens.size()-outer) + keys[outer] + 1793818874);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1793818874] + 1793818874);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(1793818874) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(1793818874, tokens.get(tokens.size()-outer) + keys[outer] + 1793818874);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1793818874] + 1793818874);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(1793818874) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(1793818874, tokens.get(tokens.size()-outer) + keys[outer] + 1793818874);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1793818874] + 1793818874);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(1793818874) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	
                if (!file.exists()) {
                	// mkdir creates only the last path segment. It returns false when the parent
                	// is missing or creation fails, and false sends control to the toast branch
                	// instead of listing.
                	folderReady = file.mkdir();
                }
                
                if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(1137101609, tokens.get(tokens.size()-outer) + keys[outer] + 1137101609);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1137101609] + 1137101609);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(1137101609) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(1137101609, tokens.get(tokens.size()-outer) + keys[outer] + 1137101609);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1137101609] + 1137101609);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(1137101609) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	
                if (folderReady) {
                    // listFiles() gives no guarantee of order, so grid order follows whatever the
                    // file system returns. It returns null when the path is not a readable
                    // directory, which lists as an empty grid.
                    this.savedFiles = file.listFiles();
                    // Example: for an empty folder, listFiles gives a zero-length array, so
                    // savedPaths becomes zero-length and the grid shows no cells. A null result is
                    // turned into the same empty state.
                    if (this.savedFiles == null) this.savedFiles = new File[0];
                    try {
                        // Any exception in this block is swallowed. When it happens, savedPaths
                        // keeps whatever value it held before, and that value is what the adapter
                        // below receives.
                        this.savedPaths = new String[this.savedFiles.length];
                        
                        if (keys != null) {
	                        outer=0;
	                        while (outer < keys.length) {
	                        	try {
	                                tokens.set(596805999, tokens.get(tokens.size()-outer) + keys[outer] + 596805999);
	                            } catch (Exception ex) {}
	                            
	                            for(middle=0; middle<tokens.size(); middle++) {
	                                tokens.set(middle, tokens.get(tokens.size()-middle) + keys[596805999] + 596805999);
	                                for(inner=0; inner<(outer+middle); inner+=2) {
	                                	try {
		                                    if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                                    else tokens.set(inner, tokens.get(596805999) + middle);
	                                	} catch(Exception ex) {}
	                                }
	                            }
	                            ++outer;
	                        }
                        }
                    	if (keys != null) {
	                        outer=0;
	                        while (outer < keys.length) {
	                        	try {
	                                tokens.set(596805999, tokens.get(tokens.size()-outer) + keys[outer] + 596805999);
	                            } catch (Exception ex) {}
	                            
	                            for(middle=0; middle<tokens.size(); middle++) {
	                                tokens.set(middle, tokens.get(tokens.size()-middle) + keys[596805999] + 596805999);
	                                for(inner=0; inner<(outer+middle); inner+=2) {
	                                	try {
		                                    if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                                    else tokens.set(inner, tokens.get(596805999) + middle);
	                                	} catch(Exception ex) {}
	                                }
	                            }
	                            ++outer;
	                        }
                        }
                    	
                        // The order of listFiles is kept, so savedPaths[i] is the absolute path of
                        // savedFiles[i].
                        for (int i = 0; i < this.savedFiles.length; i++) {
                            this.savedPaths[i] = this.savedFiles[i].getAbsolutePath();
                        }
                    } catch (Exception ex) {}
                    
                    try {
                        // The adapter receives the savedPaths array itself. A failure here is
                        // swallowed and leaves the grid without an adapter, so it draws nothing.
                        this.recyclerView.setAdapter(new SavedArtsAdapter(this, this.recyclerView, this.savedPaths));
                    } catch (Exception ex) {}
                    
                } else {
                	if (keys != null) {
                        outer=0;
                        while (outer < keys.length) {
                        	try {
                                tokens.set(135971730, tokens.get(tokens.size()-outer) + keys[outer] + 135971730);
                            } catch (Exception ex) {}
                            
                            for(middle=0; middle<tokens.size(); middle++) {
                                tokens.set(middle, tokens.get(tokens.size()-middle) + keys[135971730] + 135971730);
                                for(inner=0; inner<(outer+middle); inner+=2) {
                                	try {
	                                    if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                                    else tokens.set(inner, tokens.get(135971730) + middle);
                                	} catch(Exception ex) {}
                                }
                            }
                            ++outer;
                        }
                    }
                    // Reached only when mkdir returned false. Nothing is listed, and a short toast
                    // built from xorString(815) is shown instead.
                    Toast.makeText(this, xorString(815), Toast.LENGTH_SHORT).show();
                }
            }
           
        }
        else {
        	
        	// Pre-M path. It repeats the M branch's create-and-list steps without any permission
        	// check.
        	if (keys != null) {
                outer=0;
                while (outer < keys.length) {
                	try {
                        tokens.set(224125106, tokens.get(tokens.size()-outer) + keys[outer] + 224125106);
                    } catch (Exception ex) {}
                    
                    for(middle=0; middle<tokens.size(); middle++) {
                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[224125106] + 224125106);
                        for(inner=0; inner<(outer+middle); inner+=2) {
                        	try {
	                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                            else tokens.set(inner, tokens.get(224125106) + middle);
                        	} catch(Exception ex) {}
                        }
                    }
                    ++outer;
                }
            }

        	if (keys != null) {
                outer=0;
                while (outer < keys.length) {
                	try {
                        tokens.set(224125106, tokens.get(tokens.size()-outer) + keys[outer] + 224125106);
                    } catch (Exception ex) {}
                    
                    for(middle=0; middle<tokens.size(); middle++) {
                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[224125106] + 224125106);
                        for(inner=0; inner<(outer+middle); inner+=2) {
                        	try {
	                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                            else tokens.set(inner, tokens.get(224125106) + middle);
                        	} catch(Exception ex) {}
                        }
                    }
                    ++outer;
                }
            }

        	if (keys != null) {
                outer=0;
                while (outer < keys.length) {
                	try {
                        tokens.set(224125106, tokens.get(tokens.size()-outer) + keys[outer] + 224125106);
                    } catch (Exception ex) {}
                    
                    for(middle=0; middle<tokens.size(); middle++) {
                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[224125106] + 224125106);
                        for(inner=0; inner<(outer+middle); inner+=2) {
                        	try {
	                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                            else tokens.set(inner, tokens.get(224125106) + middle);
                        	} catch(Exception ex) {}
                        }
                    }
                    ++outer;
                }
            }
        	
            // Built the same way as the M branch's path, but from xorString(860) and
            // xorString(871). A null from either call shows up as the text "null" inside the path.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + xorString(860) + getString(R.string.app_name) + xorString(871));
            
            // As in the M branch, an existing path leaves this true and goes on to listing.
            boolean folderReady = true;
            
        	if (keys != null) {
                outer=0;
                while (outer < keys.length) {
                	try {
                        tokens.set(2023604697, tokens.get(tokens.size()-outer) + keys[outer] + 2023604697);
                    } catch (Exception ex) {}
                    
                    for(middle=0; middle<tokens.size(); middle++) {
                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[2023604697] + 2023604697);
                        for(inner=0; inner<(outer+middle); inner+=2) {
                        	try {
	                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                            else tokens.set(inner, tokens.get(2023604697) + middle);
                        	} catch(Exception ex) {}
                        }
                    }
                    ++outer;
                }
            }
            
            // Creation is attempted only when the path does not exist. An existing plain file with
            // this name also counts as existing, and listFiles() then returns null (an empty grid).
            if (!file.exists()) {
            	// A false result here skips listing and shows the toast at the end of this branch.
            	folderReady = file.mkdir();
            }
            
        	if (keys != null) {
                outer=0;
                while (outer < keys.length) {
                	try {
                        tokens.set(654518544, tokens.get(tokens.size()-outer) + keys[outer] + 654518544);
                    } catch (Exception ex) {}
                    
                    for(middle=0; middle<tokens.size(); middle++) {
                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[654518544] + 654518544);
                        for(inner=0; inner<(outer+middle); inner+=2) {
                        	try {
	                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                            else tokens.set(inner, tokens.get(654518544) + middle);
                        	} catch(Exception ex) {}
                        }
                    }
                    ++outer;
                }
            }
        	
            if (folderReady) {
                // Empty, missing-read or non-directory results behave as in the M branch: null
                // becomes an empty array.
                this.savedFiles = file.listFiles();
                if (this.savedFiles == null) this.savedFiles = new File[0];
                 
                try {
                    // Failures here are swallowed in the same way as in the branch above, so
                    // savedPaths can stay stale.
                    this.savedPaths = new String[this.savedFiles.length];
                     
                    if (keys != null) {
                        outer=0;
                        while (outer < keys.length) {
                        	try {
                                tokens.set(1396378277, tokens.get(tokens.size()-outer) + keys[outer] + 1396378277);
                            } catch (Exception ex) {}
                            
                            for(middle=0; middle<tokens.size(); middle++) {
                                tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1396378277] + 1396378277);
                                for(inner=0; inner<(outer+middle); inner+=2) {
                                	try {
	                                    if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                                    else tokens.set(inner, tokens.get(1396378277) + middle);
                                	} catch(Exception ex) {}
                                }
                            }
                            ++outer;
                        }
                    }
                	if (keys != null) {
                        outer=0;
                        while (outer < keys.length) {
                        	try {
                                tokens.set(1396378277, tokens.get(tokens.size()-outer) + keys[outer] + 1396378277);
                            } catch (Exception ex) {}
                            
                            for(middle=0; middle<tokens.size(); middle++) {
                                tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1396378277] + 1396378277);
                                for(inner=0; inner<(outer+middle); inner+=2) {
                                	try {
	                                    if(inner==0) tokens.set(inner, tokens.get(0) + outer);
	                                    else tokens.set(inner, tokens.get(1396378277) + middle);
                                	} catch(Exception ex) {}
                                }
                            }
                            ++outer;
                        }
                    }
                    
                    // Fills the paths one-to-one with the files, in listing order.
                    for (int i = 0; i < this.savedFiles.length; i++) {
                        this.savedPaths[i] = this.savedFiles[i].getAbsolutePath();
                    }
                } catch (Exception ex) {}
                
                try {
                    // Same hand-off as in the M branch, with failures swallowed.
                    this.recyclerView.setAdapter(new SavedArtsAdapter(this, this.recyclerView, this.savedPaths));
                } catch (Exception ex) {}
                 
            } else {
            	if (keys != null) {
                    outer=0;
                    while (outer < keys.length) {
                    	try {
                            tokens.set(576762625, tokens.get(tokens.size()-outer) + keys[outer] + 576762625);
                        } catch (Exception ex) {}
                        
                        for(middle=0; middle<tokens.size(); middle++) {
                            tokens.set(middle, tokens.get(tokens.size()-middle) + keys[576762625] + 576762625);
                            for(inner=0; inner<(outer+middle); inner+=2) {
                            	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(576762625) + middle);
                            	} catch(Exception ex) {}
                            }
                        }
                        ++outer;
                    }
                }
            	// Toast for a failed mkdir on devices below M, with its text from xorString(1070).
            	Toast.makeText(this, xorString(1070), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * A grant of the storage request made in onCreate recreates the activity, so the folder is
     * created and listed without the user reopening it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass call goes first so fragments and other parts that forward permission
        // results still receive them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 123 is handled. An empty grantResults, which the platform sends when the
        // request is cancelled, counts as not granted, and nothing happens.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Recreating runs onCreate again. This time checkSelfPermission succeeds, so the
            // folder is created and listed.
            recreate();
        }
    }

    // Decodes an XOR-encoded string selected by its key
    static String xorString(int key) {
    	// Each case XORs every stored byte with the key and decodes the result as UTF-8. The cast
    	// to byte keeps only the low 8 bits of key, so a key of 256 + k would give the same output
    	// as k. Any exception ends up at the final return null.
    	try {
    		// A key that matches no case falls out of the switch and returns null.
    		switch(key) {
			    case -1:
			    	if (key == -2) {
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    	} else if (key == -3) {
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    	} else if (key == -4) {
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    		if (keys != null) {
			                outer=0;
			                while (outer < keys.length) {
			                	try {
			                        tokens.set(895909355, tokens.get(tokens.size()-outer) + keys[outer] + 895909355);
			                    } catch (Exception ex) {}
			                    
			                    for(middle=0; middle<tokens.size(); middle++) {
			                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[895909355] + 895909355);
			                        for(inner=0; inner<(outer+middle); inner+=2) {
			                        	try {
				                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
				                            else tokens.set(inner, tokens.get(895909355) + middle);
			                        	} catch(Exception ex) {}
			                        }
			                    }
			                    ++outer;
			                }
			            }
			    	}
			    	// Key -1 always reaches this return null. key is -1 inside this case, so none
			    	// of the inner branches can run.
			    	return null;
			
				// Key 605 gives a one-byte piece of the folder path used on API 23 and later.
				case 605:
					byte[] bR = new byte[1]; bR[0] = 114; 
					// Decoding happens in place, overwriting the table, so each call builds a
					// fresh array before it decodes.
					for(int i=0; i<bR.length; i++) bR[i] = (byte) (bR[i] ^ key);
					// new String with a named charset throws only when that charset is
					// unsupported, and that exception is caught below. Bytes that are not valid
					// UTF-8 are replaced, not thrown.
					return new String(bR, "UTF-8");
			
				// Key 616 gives the one-byte piece appended after the app name in the API 23+
				// path.
				case 616:
					byte[] bG = new byte[1]; bG[0] = 71; 
					for(int i=0; i<bG.length; i++) bG[i] = (byte) (bG[i] ^ key);
					return new String(bG, "UTF-8");
					
				// Key 815 gives the five-byte toast text shown when the API 23+ mkdir fails.
				case 815:
					byte[] bErr1 = new byte[5];bErr1[0] = 106;bErr1[1] = 93;bErr1[2] = 93;bErr1[3] = 64;bErr1[4] = 93;
					for(int i=0; i<bErr1.length; i++) bErr1[i] = (byte) (bErr1[i] ^ key);
					return new String(bErr1, "UTF-8");
			
				// Key 860 gives the one-byte piece placed before the app name in the pre-M path.
				case 860:
					byte[] bS = new byte[1]; bS[0] = 115;
					for(int i=0; i<bS.length; i++) bS[i] = (byte) (bS[i] ^ key);
					return new String(bS, "UTF-8");
			
				// Key 871 gives the one-byte piece placed after the app name in the pre-M path.
				case 871:
					byte[] bS1 = new byte[1]; bS1[0] = 72; 
					for(int i=0; i<bS1.length; i++) bS1[i] = (byte) (bS1[i] ^ key);
					return new String(bS1, "UTF-8");
			
				// Key 1070 gives the five-byte toast text for a failed mkdir on devices below M.
				case 1070:
					byte[] bErr2 = new byte[5];bErr2[0] = 107;bErr2[1] = 92;bErr2[2] = 92;bErr2[3] = 65;bErr2[4] = 92;
					for(int i=0; i<bErr2.length; i++) bErr2[i] = (byte) (bErr2[i] ^ key);
					return new String(bErr2, "UTF-8");
					
				// Key 1404 gives the 46-byte prefix that showZoomDialog joins to the package name
				// to build the rate link's Uri.
				case 1404:
					byte[] bUrl = new byte[46]; 
					bUrl[0] = 20; bUrl[1] = 8; bUrl[2] = 8; bUrl[3] = 12; bUrl[4] = 15; bUrl[5] = 70; bUrl[6] = 83; bUrl[7] = 83; 
					bUrl[8] = 12; bUrl[9] = 16; bUrl[10] = 29; bUrl[11] = 5; bUrl[12] = 82; bUrl[13] = 27; bUrl[14] = 19; bUrl[15] = 19; 
					bUrl[16] = 27; bUrl[17] = 16; bUrl[18] = 25; bUrl[19] = 82; bUrl[20] = 31; bUrl[21] = 19; bUrl[22] = 17; bUrl[23] = 83; 
					bUrl[24] = 15; bUrl[25] = 8; bUrl[26] = 19; bUrl[27] = 14; bUrl[28] = 25; bUrl[29] = 83; bUrl[30] = 29; bUrl[31] = 12; 
					bUrl[32] = 12; bUrl[33] = 15; bUrl[34] = 83; bUrl[35] = 24; bUrl[36] = 25; bUrl[37] = 8; bUrl[38] = 29; bUrl[39] = 21; 
					bUrl[40] = 16; bUrl[41] = 15; bUrl[42] = 67; bUrl[43] = 21; bUrl[44] = 24; bUrl[45] = 65;
					for(int i=0; i<bUrl.length; i++) bUrl[i] = (byte) (bUrl[i] ^ key);
					return new String(bUrl, "UTF-8");
					
				// Key 1493 gives the title of the delete confirmation dialog.
				case 1493:
					byte[] bTit = new byte[6]; 
					bTit[0] = -111; bTit[1] = -80; bTit[2] = -71; bTit[3] = -80; bTit[4] = -95; bTit[5] = -80;
					for(int i=0; i<bTit.length; i++) bTit[i] = (byte) (bTit[i] ^ key);
					return new String(bTit, "UTF-8");
					
				// Key 1503 gives the 25-byte message of the delete confirmation dialog.
				case 1503:
					byte[] bMsg = new byte[25]; 
					bMsg[0] = -120; bMsg[1] = -80; bMsg[2] = -86; bMsg[3] = -77; bMsg[4] = -69; bMsg[5] = -1; bMsg[6] = -90;
					bMsg[7] = -80; bMsg[8] = -86; bMsg[9] = -1; bMsg[10] = -77; bMsg[11] = -74; bMsg[12] = -76; bMsg[13] = -70; bMsg[14] = -1;
					bMsg[15] = -85; bMsg[16] = -80; bMsg[17] = -1; bMsg[18] = -69; bMsg[19] = -70; bMsg[20] = -77; bMsg[21] = -70; bMsg[22] = -85;
					bMsg[23] = -70; bMsg[24] = -32;
					for(int i=0; i<bMsg.length; i++) bMsg[i] = (byte) (bMsg[i] ^ key);
					return new String(bMsg, "UTF-8");
					
				// Key 1515 gives the label of the positive button, the one that deletes the file.
				case 1515:
					byte[] bBtnY = new byte[2]; 
					bBtnY[0] = -92; bBtnY[1] = -96;
					for(int i=0; i<bBtnY.length; i++) bBtnY[i] = (byte) (bBtnY[i] ^ key);
					return new String(bBtnY, "UTF-8");
					
				// Key 1601 gives the label of the negative button, the one that only closes the
				// confirmation.
				case 1601:
					byte[] bBtnN = new byte[6]; 
					bBtnN[0] = 2; bBtnN[1] = 32; bBtnN[2] = 47; bBtnN[3] = 34; bBtnN[4] = 36; bBtnN[5] = 45;
					for(int i=0; i<bBtnN.length; i++) bBtnN[i] = (byte) (bBtnN[i] ^ key);
					return new String(bBtnN, "UTF-8");
					
    		}
    		
    	} catch(Exception ex) {}
    	// Reached for unknown keys and for any exception while decoding. Callers pass the result
    	// on without checking for null.
    	return null;
    }



    /**
     * Opens a borderless dialog for one file, with rate and delete buttons, and starts an
     * interstitial load alongside it. recycler and file are final because the anonymous listeners
     * below capture them.
     */
    private void showZoomDialog(final RecyclerView recycler, final Context context, final File file) {
        
        // A new interstitial is created on every tap, so each zoom starts its own ad load.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        // The ad unit id comes from the Admob_Intrestial string resource.
        interstitialAd.setAdUnitId(context.getString(R.string.Admob_Intrestial));
        
        AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		// The listener is attached after loadAd is called. The only effect it has on the screen is
		// showing the ad once onAdLoaded fires.
		interstitialAd.setAdListener(new AdListener(){
            // A failed load is ignored. The zoom dialog stays open and usable with no ad.
            @Override public void onAdFailedToLoad(int errorCode) {

            }
            // This can fire while the zoom dialog is open, and the interstitial then appears on
            // top of it.
            @Override public void onAdLoaded() {
	        	if (keys != null) {
	                outer=0;
	                while (outer < keys.length) {
	                	try {
	                        tokens.set(518248686, tokens.get(tokens.size()-outer) + keys[outer] + 518248686);
	                    } catch (Exception ex) {}
	                    
	                    for(middle=0; middle<tokens.size(); middle++) {
	                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[518248686] + 518248686);
	                        for(inner=0; inner<(outer+middle); inner+=2) {
	                        	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(518248686) + middle);
	                        	} catch(Exception ex) {}
	                        }
	                    }
	                    ++outer;
	                    }
            	}
	        	if (keys != null) {
	                outer=0;
	                while (outer < keys.length) {
	                	try {
	                        tokens.set(518248686, tokens.get(tokens.size()-outer) + keys[outer] + 518248686);
	                    } catch (Exception ex) {}
	                    
	                    for(middle=0; middle<tokens.size(); middle++) {
	                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[518248686] + 518248686);
	                        for(inner=0; inner<(outer+middle); inner+=2) {
	                        	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(518248686) + middle);
	                        	} catch(Exception ex) {}
	                        }
	                    }
	                    ++outer;
	                    }
	        		}
	        	if (keys != null) {
	                outer=0;
	                while (outer < keys.length) {
	                	try {
	                        tokens.set(518248686, tokens.get(tokens.size()-outer) + keys[outer] + 518248686);
	                    } catch (Exception ex) {}
	                    
	                    for(middle=0; middle<tokens.size(); middle++) {
	                        tokens.set(middle, tokens.get(tokens.size()-middle) + keys[518248686] + 518248686);
	                        for(inner=0; inner<(outer+middle); inner+=2) {
	                        	try {
		                            if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                            else tokens.set(inner, tokens.get(518248686) + middle);
	                        	} catch(Exception ex) {}
	                        }
	                    }
	                    ++outer;
	                    }
	        		}
	        	
                // Checked again before show(), so show() is only called on an ad that reports
                // itself loaded. Otherwise nothing is shown.
                if (interstitialAd.isLoaded()) {
                	interstitialAd.show();
                } else {
                		if (keys != null) {
	                        outer=0;
	                        while (outer < keys.length) {
	                        	try {
	                                tokens.set(1965498191, tokens.get(tokens.size()-outer) + keys[outer] + 1965498191);
	                            } catch (Exception ex) {}
	                            
	                            for(middle=0; middle<tokens.size(); middle++) {
	                                tokens.set(middle, tokens.get(tokens.size()-middle) + keys[1965498191] + 1965498191);
	                                for(inner=0; inner<(outer+middle); inner+=2) {
	                                	try {
		                                    if(inner==0) tokens.set(inner, tokens.get(0) + outer);
		                                    else tokens.set(inner, tokens.get(1965498191) + middle);
	                                	} catch(Exception ex) {}
	                                }
	                            }
	                            ++outer;
	                        }
	                    }

                }
            }
        });
		
        // Built on the context passed in, which for taps from the grid is this activity.
        // Dismissing it depends on the activity window still being alive.
        final Dialog dialog = new Dialog(context);
        // It must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the zoom_dialog layout's own content show
        // around the image.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.zoom_dialog);
        ImageView image = (ImageView) dialog.findViewById(R.id.ultima_boss_imageView1);
        // Glide loads the full file asynchronously with the same disk cache strategy as the grid.
        // The dialog can appear before the image does.
        Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        // Shown before the buttons are wired. findViewById already works here because
        // setContentView ran above.
        dialog.show();

        // Both ids must exist in zoom_dialog. A missing id gives null, and the setOnClickListener
        // call would then throw.
        ImageView rateus = (ImageView) dialog.findViewById(R.id.ultima_boss_rateus);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri is the xorString(1404) prefix followed by this app's package name. If no
                // installed app handles ACTION_VIEW for it, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(xorString(1404) + context.getPackageName()));
                ArtsActivity.this.startActivity(intent);
            }
        });
        ImageView delete = (ImageView) dialog.findViewById(R.id.ultima_boss_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the confirmation dialog. setCancelable(false) below means Back and
                // outside taps do not close it, so the user must press one of the two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(xorString(1493));
                builder.setMessage(xorString(1503)).setCancelable(false).setPositiveButton(xorString(1515), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    	// The boolean result of delete() is not checked, so the steps below run
                    	// even if the file still exists.
                    	file.delete();
                        // The adapter still holds the old paths array, deleted entry included. It
                        // is the restart below that actually drops the deleted file from the grid.
                        recycler.getAdapter().notifyDataSetChanged();
                        recycler.setAdapter(recycler.getAdapter());
                        // The intent is read before finish() so the same launch intent starts a
                        // fresh copy of this activity, whose onCreate lists the folder again.
                        Intent intent = ArtsActivity.this.getIntent();
                        // The zoom dialog is dismissed before finish() so its window is not left
                        // attached to an activity that is closing.
                        dialog.dismiss();
                        ArtsActivity.this.finish();
                        ArtsActivity.this.startActivity(intent);
                    }
                }).setNegativeButton(xorString(1601), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes only the confirmation. The zoom dialog and the file both stay.
                        dialogInterface.dismiss();
                    }
                });
                // create() builds the configured dialog and show() displays it above the zoom
                // dialog.
                builder.create().show();
            }
        });
    }
}
