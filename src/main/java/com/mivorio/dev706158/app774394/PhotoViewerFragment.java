/*
 * Builds one viewer page from values held in the fragment's argument Bundle. newInstance fills the
 * bundle and hands over a shared ImageLoader. onCreateView reads the title, caption, caption state
 * and asset path back from the bundle and starts the photo load. setCaptionVisible writes the new
 * caption state into the bundle before it touches the panel, so a page built again later opens
 * with the last state set. The loader is a plain field, not a bundle entry, so a recreated page
 * has none and creates its own.
 */
package com.mivorio.dev706158.app774394;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. Everything it shows is kept in
 * its arguments, so the page comes back when the activity is recreated.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";

    /**
     * Set only by newInstance; it is null on a fragment the system recreates, and onCreateView
     * creates a loader in that case.
     */
    private ImageLoader imageLoader;
    /**
     * Held only while the page's view exists; once onDestroyView clears it, setCaptionVisible only
     * updates the arguments.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View root = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) root.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = root.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

        // A page restored after recreation has lost its loader, so it gets its own.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        ImageView photo = root.findViewById(R.id.photo);
        String file = args.getString(ARG_ASSET_PATH);
        // The tag records which file this view waits for; ImageLoadTask applies a late result only
        // while the tag still equals that file.
        photo.setTag(file);
        BitmapDrawable cachedImage = imageLoader.loadBitmap(file, new ImageLoadTask(photo, file));
        // A drawable that is already cached is shown at once, and the tag is cleared just as
        // ImageLoadTask does after a late load.
        if (cachedImage != null) {
            photo.setImageDrawable(cachedImage);
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    /**
     * Shows or hides the caption panel; animate fades it in or out when its state changes.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        // The old state is read before the change so that the fade runs only on a real switch;
        // hiding a panel that is already hidden does not animate.
        boolean wasVisible = captionPanel.getVisibility() == View.VISIBLE;
        captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate && wasVisible != visible) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            // Posting starts the animation on the panel's next turn of the message queue rather
            // than inside this call.
            captionPanel.post(new AnimationStarter(captionPanel, fade));
        }
    }
}
