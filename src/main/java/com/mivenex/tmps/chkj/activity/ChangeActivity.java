/*
 * Lets the user pick two of four positions and, after a confirmation dialog, sends a three-byte
 * command naming them in selection order. Each label click toggles that position: a selected
 * position is highlighted and recorded in ids, and clicking it again removes it and clears the
 * highlight. When a click makes the selection a pair, dialog opens, and its confirm button passes
 * the pair to ChangeId. The lifecycle overrides only call super, and the data and setting
 * callbacks are empty.
 */
package com.mivenex.tmps.chkj.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivenex.tmps.chkj.ExampleApplication;
import com.mivenex.tmps.chkj.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeActivity extends OtherBaseActivity implements View.OnClickListener{
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private RelativeLayout rela1;
    private RelativeLayout rela2;
    private RelativeLayout rela3;
    private RelativeLayout rela4;
    /**
     * Selected positions (1–4) in click order; pushId keeps at most two, and dialog reads index 0
     * and 1 as the pair.
     */
    private List<Integer> ids = new ArrayList<Integer>();;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpms_change);

        this.textView1 = findViewById(R.id.change_textView1);
        this.textView2 = findViewById(R.id.change_textView2);
        this.textView3 = findViewById(R.id.change_textView3);
        this.textView4 = findViewById(R.id.change_textView4);
        this.textView1.setOnClickListener(this);
        this.textView2.setOnClickListener(this);
        this.textView3.setOnClickListener(this);
        this.textView4.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataChange(Uri uri) {

    }

    @Override
    protected void onSettingChange() {

    }
    @Override
    public Context getContext() {
        return ChangeActivity.this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_textView1) {
            int exist = -1;
            // Exist returns an index, so remove(int) drops the element at that position rather
            // than matching by value; a selected label is deselected, while an unselected one goes
            // through pushId.
            if ((exist = Exist(1)) != -1) {
                this.ids.remove(exist);
                this.textView1.setBackground(null);
            } else {
                pushId(1);
            }
        } else if (id == R.id.change_textView2) {
            int exist = -1;
            if ((exist = Exist(2)) != -1) {
                this.ids.remove(exist);
                this.textView2.setBackground(null);
            } else {
                pushId(2);
            }
        } else if (id == R.id.change_textView3) {
            int exist = -1;
            if ((exist = Exist(3)) != -1) {
                this.ids.remove(exist);
                this.textView3.setBackground(null);
            } else {
                pushId(3);
            }
        } else if (id == R.id.change_textView4) {
            int exist = -1;
            if ((exist = Exist(4)) != -1) {
                this.ids.remove(exist);
                this.textView4.setBackground(null);
            } else {
                pushId(4);
            }
        }
    }

    // Returns the index of the id in the selection, or -1 if it is not selected
    private int Exist(int id){
        int i = 0;
        for (int item :  this.ids) {
            if (item == id) break;
            i++;
        }
        // The loop only ends with i equal to the size when nothing matched, including on an empty
        // list; e.g. with ids [3,1], Exist(1) breaks at 1, while Exist(2) runs to 2 and returns
        // -1.
        if (i == this.ids.size()) {
            i = -1;
        }
        return i;
    }

    private void pushId(int id) {
        if (this.ids.size() == 0 && id == 0) {
            this.textView1.setBackground(null);
            this.textView2.setBackground(null);
            this.textView3.setBackground(null);
            this.textView4.setBackground(null);
        }
        // Cuts the selection to one entry before adding, dropping the newest entries and clearing
        // their highlight; e.g. if [1,3] is left after a cancelled dialog, clicking 4 removes 3
        // and yields [1,4].
        while (this.ids.size() >= 2) {
            int i = this.ids.get(this.ids.size() - 1);
            switch (i) {
                case 1:
                    this.textView1.setBackground(null);
                    break;
                case 2:
                    this.textView2.setBackground(null);
                    break;
                case 3:
                    this.textView3.setBackground(null);
                    break;
                case 4:
                    this.textView4.setBackground(null);
                    break;
            }
            this.ids.remove(this.ids.size() - 1);
        }
        this.ids.add(id);
        switch (id) {
            case 1:
                this.textView1.setBackgroundResource(R.drawable.change_box_3x);
                break;
            case 2:
                this.textView2.setBackgroundResource(R.drawable.change_box_3x);
                break;
            case 3:
                this.textView3.setBackgroundResource(R.drawable.change_box_3x);
                break;
            case 4:
                this.textView4.setBackgroundResource(R.drawable.change_box_3x);
                break;
        }
        // Because the list holds at most one entry before the add, the dialog opens on every push
        // made while one position was already selected.
        if (this.ids.size() == 2) {
            dialog();
        }
    }

    protected void dialog(){
        // A stored LANGUAGE of 3 is replaced by getLanguage(); then 0 and 1 pick the
        // dialog1/dialog2 or the ...ch strings for the title and confirm button, and any other
        // value picks the ...en ones.
        int language_type = ExampleApplication.getInstance().getIntValue("LANGUAGE");
        if (language_type == 3) {
            language_type = getLanguage();
        }


        // Captured as finals when the dialog is built, so the confirm button sends this pair even
        // if the selection changes while the dialog is open.
        final int id1 = this.ids.get(0);
        final int id2 = this.ids.get(1);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.dialog4) + " "+getSring(id1)+ " " +getResources().getString(R.string.dialog5) +" "+ getSring(id2));
        builder.setTitle(language_type == 0? R.string.dialog1: (language_type == 1? R.string.dialog1ch:R.string.dialog1en));
        builder.setPositiveButton(language_type == 0? R.string.dialog2: (language_type == 1? R.string.dialog2ch:R.string.dialog2en), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The selection is left unchanged after confirming or cancelling, so both labels
                // stay highlighted.
                ChangeId(id1,id2);
            }
        });
        builder.setNegativeButton(R.string.dialog3, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    // Sends the command to swap the two selected wheel positions
    protected void ChangeId(int poll1, int poll2){
        // Three bytes: a fixed leading command byte, then the two positions in selection order;
        // e.g. positions 1 and 3 give {0xe5, 0x01, 0x03}.
        byte[] order = new byte[]{(byte) 0xe5, (byte)poll1, (byte)poll2};
        writeOrder(order);
    }

    /**
     * Maps a position 1–4 to its display name for the dialog message; any other value yields null.
     */
    private String getSring(int poll){
        String pollType = null;
        switch (poll){
            case 1:
                pollType = getResources().getString(R.string.carlunzi1);
                break;
            case 2:
                pollType = getResources().getString(R.string.carlunzi2);
                break;
            case 3:
                pollType = getResources().getString(R.string.carlunzi3);
                break;
            case 4:
                pollType = getResources().getString(R.string.carlunzi4);
                break;
        }
        return pollType;
    }
}
