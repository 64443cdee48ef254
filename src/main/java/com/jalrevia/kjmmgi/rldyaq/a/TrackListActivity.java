/*
 * Reads the title of each row in one MediaStore collection, sorted by title, and shows them in a
 * plain list that switches to its empty view when nothing is found. The tag from the intent picks
 * the collection and also becomes the screen title.
 */
package com.jalrevia.kjmmgi.rldyaq.a;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrevia.kjmmgi.rldyaq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the titles of the device's media for the tag under the "TAG" extra: videos for "video",
 * audio for the other tags.
 */
public class TrackListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_list);
        String tag = getIntent().getStringExtra("TAG");
        setTitle(tag);

        // Only the exact string "video" selects videos; a null tag or any other tag, such as
        // "local", falls back to audio.
        Uri uri = "video".equals(tag)
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        List<String> titles = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.TITLE}, null, null,
                MediaStore.MediaColumns.TITLE)) {
            // The query may return null, which leaves the list empty; try-with-resources accepts a
            // null resource and closes a real cursor.
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is TITLE, the only column in the projection.
                titles.add(cursor.getString(0));
            }
        }

        ListView list = findViewById(R.id.list);
        // The empty view is shown whenever the adapter holds no items.
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }
}
