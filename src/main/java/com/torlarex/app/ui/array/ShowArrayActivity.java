/*
 * Shows a string list passed in through the Intent under a given title, or an empty-state message
 * when the list is missing or empty. createIntent writes three extras under the PARAMS_ keys, and
 * onCreate reads them back under the same keys. onCreate then either fills a RecyclerView through
 * Adapter or reveals the empty hint view.
 */
package com.torlarex.app.ui.array;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.base_lib.widget.ActionBarLayout;

import java.util.ArrayList;

public class ShowArrayActivity extends ParentActivity {

    /**
     * Extra keys shared by createIntent and onCreate; changing one side alone breaks the hand-off
     * between them.
     */
    private static final String PARAMS_ARRAY = "array";
    private static final String PARAMS_TITLE = "title";
    private static final String PARAMS_EMPTY_HINT = "empty_hint";

    public static Intent createIntent(Context context, ArrayList<String> array, String title, String emptyHint) {
        Intent intent = new Intent(context, ShowArrayActivity.class);
        intent.putStringArrayListExtra(PARAMS_ARRAY, array);
        intent.putExtra(PARAMS_TITLE, title);
        intent.putExtra(PARAMS_EMPTY_HINT, emptyHint);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_array);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        TextView empty = (TextView) findViewById(R.id.empty_hint);
        ActionBarLayout actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        String title = getIntent().getStringExtra(PARAMS_TITLE);
        actionbar.addBackButton(this);
        actionbar.setTittle(title);
        ArrayList<String> arrays = getIntent().getStringArrayListExtra(PARAMS_ARRAY);
        String emptyHint = getIntent().getStringExtra(PARAMS_EMPTY_HINT);
        // A null or empty list shows the empty view instead. In that case the RecyclerView never
        // gets an adapter or a layout manager.
        if (arrays == null || arrays.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            // Without a non-empty emptyHint, the empty view keeps whatever text its layout gives
            // it.
            if (!TextUtils.isEmpty(emptyHint)) {
                empty.setText(emptyHint);
            }
        } else {
            rv.setLayoutManager(new LinearLayoutManager(this));
            Adapter adapter = new Adapter();
            adapter.setDataList(arrays);
            rv.setAdapter(adapter);
        }
    }
}
