/*
 * Shows a grid of sound labels whose buttons pass the tapped index to the hosting MainActivity. A
 * long press offers to share the sound or to make it the ringtone, notification or alarm tone. The
 * items labels and the soundfiles resource ids are parallel arrays, so index i names and supplies
 * the same sound everywhere. A long press stores the index in the position field, and savefile and
 * setTone read that field later from dialog callbacks. Sharing copies the raw resource to a .mp3
 * file in the external-storage folder and sends it through a FileProvider Uri; setting a tone
 * copies it without an extension, registers it in MediaStore and makes it the chosen system
 * default.
 */
package com.dordalix.alpacinosoundboard.tabs;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.dordalix.alpacinosoundboard.MainActivity;
import com.dordalix.alpacinosoundboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Tab1 extends Fragment {
    /**
     * Each label, with any "/" made "_", is also the file name the sound is saved under, so two
     * equal labels such as "Lt. Col." write to the same file and the later save replaces the
     * earlier one.
     */
    public String[]items= new String[]{"Hello", "Hello 2", "Hiya doin?", "Want?", "Want? 2", "From?", "Talk to me?", "Tell me?",	"WTF tell?", "Got?",
            "Plan?", "There?", "Guess who?",	"Who? 2", "Last night?", "Home",	"Time?", "Problem",	"Problem 2", "Limo",	"8:00",	"Table",
            "8:15",	"Here?",	"Bricks?",	"Richard Roma",	"Richard 2",	"Ricky Roma",	"Richard w/ PP",	"Bar", "Me",	"Jim",	"Jim 2",	"D. Ray Morton",
            "D. Ray 2",	"Ray",	"Ray 2",	"Ravadam Patel",	"Patel", "Patel 2", "Don’t Sir", "Mr. Slade", "Lt. Col. Slade", "Lt. Col.", "26 yrs", "Regular",
            "Frank Slade", "Lt. Col.", "Gen. Garbisch",	"Nyborg", "Nyborg 2",	"Mr. Williamson", "Yes",	"Yes 2",	"That’s right",	"You’re right",	"Tell me",
            "Anything",	"That it?",	"Talked",	"Hear?", "Clear?",	"Humiliated", "Saying?", "Motto?",	"No",	"No 2", "No!!!",	"NTMK, no", "IDK",	"IDK 2",	"Cant talk", "Push me", "I cant",
            "What I say?", "Words?", "Answer me",	"What?", "Wait min", "Cant what?", "Know me?",	"Do that?",	"Goin?", "Everywhere",	"Rest case",	"Farewell?",	"Bon Voyage",
            "Dismissed",	"Dismissed 2",	"Cost me 6k",	"6k",	"1 Cadillac", "Do?",	"Do? 2",	"Have job",	"Job 2", "Help us",	"Not F us",	"Help men",	"Company",	"Work?",
            "Talk Cadillac",	"Close car",	"Owe car", "Mouth",	"Deal dead", "Mattress",	"FU",	"FU John", "FU too",	"F’d up",	"F’n sht", "Child",	"F that", "Don’t hear",	"Shut up", "Sit down",
            "Understand?", "Cousin", "Nephew", "Trade?",	"Idiot",	"Idiot 2", "Fairy", "Stupid", "Waste time",	"Chump", "Diluting", "Shame", "WTH talk?", "ok, MF", "Bam", "Excuses",	"Excuses 2", "Sharp?",
            "Sharp 2",	"Nose", "Get out", "Get out 2", "No life", "Dark", "Understand?", "Dark", "Ass",	"Head up", "Coffee", "Coffee 2", "Big Man",	"Big Man 2", "Point?", "Your business",	"Month?",	"Do for you",
            "Crock", "Wax", "Show?", "Dump?", "Fire", "Goof", "Moron", "Queer", "Brain",	"Parents", "Dying?", "God?", "God 2", "Info", "Info 2",	"Watch",
            "Instincts", "Gives gift", "Set rules", "Look", "Touch","Taste",	"Jumpin", "He’s laughin", "Tight",	"Landlord", "Worship", "On ground",
            "Nutured", "Cared", "Fan of man",	"20th Century", "Reloaded", "ok?",	"Come in MF", "Waitin",	"Ain’t comin?", "Comin out", "Wont forget", "Blow",
            "Big time?", "Die big time", "Ready", "Pain", "Buy Coffee?", "Need Family", "Touch you", "Ready for PF", "Hoo-ah", "Hoo-ah 3x", "Glory", "Laughing"};

    /**
     * Entry i is the raw resource played, saved and set for items[i], so both arrays must keep the
     * same order and length, since savefile indexes this array with the grid position. Some ids
     * appear twice, for example R.raw.lt_col and R.raw.understand, matching repeated labels.
     */
    public static int[] soundfiles = new int[]{R.raw.hello, R.raw.hello_2, R.raw.hiya_doin,	R.raw.want,	R.raw.want_2,	R.raw.from,	R.raw.talk_to_me,	R.raw.tell_me,	R.raw.wtf_tell,	R.raw.got,
            R.raw.plan, R.raw.there, R.raw.guess_who,	R.raw.who_2, R.raw.last_night, R.raw.home, R.raw.time, R.raw.problem, R.raw.problem_2, R.raw.limo,	R.raw.a_800,	R.raw.table,
            R.raw.a_815, R.raw.here, R.raw.bricks, R.raw.richard_roma, R.raw.richard_2, R.raw.ricky_roma, R.raw.richard_w_pp, R.raw.bar, R.raw.me, R.raw.jim, R.raw.jim_2, R.raw.d_ray_morton,
            R.raw.d_ray_2, R.raw.ray, R.raw.ray_2, R.raw.ravadam_patel, R.raw.patel, R.raw.patel_2, R.raw.dont_sir, R.raw.mr_slade, R.raw.lt_col_slade, R.raw.lt_col, R.raw.a_26_yrs, R.raw.regular,
            R.raw.frank_slade, R.raw.lt_col, R.raw.gen_garbisch, R.raw.nyborg, R.raw.nyborg_2, R.raw.mr_williamson, R.raw.yes, R.raw.yes_2, R.raw.thats_right, R.raw.youre_right, R.raw.tell_me, R.raw.anything,
            R.raw.that_it, R.raw.talked, R.raw.hear, R.raw.clear, R.raw.humiliated, R.raw.saying, R.raw.motto, R.raw.no, R.raw.no_2, R.raw.no, R.raw.ntmk_no, R.raw.idk, R.raw.idk_2, R.raw.cant_talk,
            R.raw.push_me, R.raw.i_cant, R.raw.what_i_say, R.raw.words, R.raw.answer_me, R.raw.what, R.raw.wait_min, R.raw.cant_what, R.raw.know_me, R.raw.do_that, R.raw.goin, R.raw.everywhere,
            R.raw.rest_case, R.raw.farewell, R.raw.bon_voyage, R.raw.dismissed, R.raw.dismissed_2, R.raw.cost_me_6k, R.raw.a_6k, R.raw.a_1_cadillac, R.raw.a_do, R.raw.do_2, R.raw.have_job,
            R.raw.job_2, R.raw.help_us, R.raw.not_f_us, R.raw.help_men, R.raw.company, R.raw.work, R.raw.talk_cadillac, R.raw.close_car, R.raw.owe_car, R.raw.mouth, R.raw.deal_dead, R.raw.mattress,
            R.raw.fu, R.raw.fu_john, R.raw.fu_too, R.raw.fd_up, R.raw.fn_sht, R.raw.child, R.raw.f_that, R.raw.dont_hear, R.raw.shut_up, R.raw.sit_down, R.raw.understand, R.raw.cousin, R.raw.nephew,
            R.raw.trade, R.raw.idiot, R.raw.idiot_2, R.raw.fairy, R.raw.stupid, R.raw.waste_time, R.raw.chump, R.raw.diluting, R.raw.shame, R.raw.wth_talk, R.raw.ok_mf, R.raw.bam, R.raw.excuses, R.raw.excuses_2,
            R.raw.sharp, R.raw.sharp_2, R.raw.nose, R.raw.get_out, R.raw.get_out_2, R.raw.no_life, R.raw.dark, R.raw.understand, R.raw.dark, R.raw.ass, R.raw.head_up, R.raw.coffee,
            R.raw.coffee_2, R.raw.big_man, R.raw.big_man_2, R.raw.point, R.raw.your_business, R.raw.month, R.raw.do_for_you, R.raw.crock, R.raw.wax, R.raw.show, R.raw.dump, R.raw.fire,
            R.raw.goof, R.raw.moron, R.raw.queer, R.raw.brain, R.raw.parents, R.raw.dying, R.raw.god, R.raw.god_2, R.raw.info, R.raw.info_2, R.raw.watch, R.raw.instincts,
            R.raw.gives_gift, R.raw.set_rules, R.raw.look, R.raw.touch, R.raw.taste, R.raw.jumpin, R.raw.hes_laughin, R.raw.tight, R.raw.landlord, R.raw.worship,
            R.raw.on_ground, R.raw.nutured, R.raw.cared, R.raw.fan_of_man, R.raw.a_20th_century, R.raw.reloaded, R.raw.ok, R.raw.come_in_mf, R.raw.waitin, R.raw.aint_comin,
            R.raw.comin_out, R.raw.wont_forget, R.raw.blow, R.raw.big_time, R.raw.die_big_time, R.raw.ready, R.raw.pain, R.raw.buy_coffee, R.raw.need_family, R.raw.touch_you,
            R.raw.ready_for_pf, R.raw.hooah, R.raw.hooah_3x, R.raw.glory, R.raw.laughing};
    /**
     * Index of the last long-pressed item. savefile names its file from it, and setTone reads it
     * when the tone dialog is answered, so both act on whatever item was long-pressed most
     * recently.
     */
    int position;
    /**
     * Set in onCreateView; setTone and the share Uri resolve file names against it, so it is null
     * until the view has been created.
     */
    File directory;
    GridView myGridView;
    /**
     * Anchor view for the write-settings Snackbar in requestPermissions.
     */
    View layout;
    /**
     * Inflates the tab, fixes the save folder and wires the grid's long-press menu; the tab1 child
     * found here becomes the Snackbar anchor.
     */
    @Nullable
    @Override
    //Create the view
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_layout,container, false);
        layout = view.findViewById(R.id.tab1);
        // The share Uri and setTone read this field, and savefile builds the same folder again, so
        // both paths must name the same folder.
        directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131689541/");
        myGridView = view.findViewById(R.id.tabOneGridView);
        // The adapter gets this same items array, so grid position i is also the index into items
        // and soundfiles.
        myGridView.setAdapter(new CustomGridAdapter(getActivity(), items));
        // Long click listener for the grid items: share the sound or set it as a tone.
        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int pos, long id) {
                // Option order matters: the switch below treats which 0 as share and 1 as set
                // tone.
                final CharSequence[] sharetotone = {getText(R.string.share_sound_title), getText(R.string.set_tone_as_title)};
                // Stored before the dialog opens because the dialog callbacks, savefile and
                // setTone run later and read this field rather than pos.
                position = pos;
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setItems(sharetotone, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // When the permission is missing, the request is made and this option
                            // ends; the sound is neither saved nor shared until the user
                            // long-presses again after granting it.
                            case 0:
                                // Request write external storage permission
                                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                                    // Permission is not granted
                                    ActivityCompat.requestPermissions(getActivity(),new String [] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }else {
                                    // Permission has already been granted. calling saveFile method.
                                    savefile(pos,true);
                                    // savefile has already written the file on this thread, so the
                                    // Uri below points at a complete file. Example: the label
                                    // "Richard w/ PP" becomes the file "Richard w_ PP.mp3", the
                                    // same name savefile wrote.
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    // FileProvider.getUriForFile needs this authority to match a
                                    // provider declared for the package and the folder to be
                                    // covered by its paths, otherwise it throws
                                    // IllegalArgumentException.
                                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(directory, items[position].replace("/", "_") + ".mp3")));
                                    // Lets the app picked in the chooser read the content Uri
                                    // without holding a storage permission of its own.
                                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    share.setType("audio/mp3");
                                    startActivity(Intent.createChooser(share, getText(R.string.share_sound_via)));
                                }
                                break;
                            case 1:
                                //set tone for android version depending on the "Manifest.permission.WRITE_EXTERNAL_STORAGE" permission
                                requestPermissions();
                                // requestPermissions returns before the user answers, so on a
                                // first attempt this check still fails and nothing more happens; a
                                // later long press finds the permission granted.
                                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
                                    // for android M(6.0) 23 or above
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // check if the WRITE_SETTING permission is granted.
                                        if (Settings.System.canWrite(getContext())){
                                            // The tone dialog is shown first, but savefile runs at
                                            // once on this thread, so the file exists before the
                                            // user can pick a tone type and setTone looks it up.
                                            // Without the write-settings grant this branch is
                                            // skipped and the Snackbar from requestPermissions is
                                            // the only response.
                                            buildalertdielog_withpermissions();
                                            savefile(pos,false);
                                        }
                                    } else {
                                        // CALL for Android versions below M.
                                        buildalertdielog_withpermissions();
                                        // Below 6.0 the write-settings grant is not checked, so
                                        // the storage permission alone lets the tone be set.
                                        savefile(pos,false);
                                    }
                                }
                             break;
                            default:
                                break;
                        }
                    }
                });
                builder.create();
                builder.show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        return view;
    }

    /**
     * Asks for what setting a tone needs on Android 6.0 and above and does nothing on older
     * versions. Neither request blocks: the permission dialog and the settings screen finish after
     * this method has returned, so callers must check the result again.
     */
    private void requestPermissions() {
        // on Android M or above, ask for storage permission and show a snackbar for the write settings access
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check external storage write permission is grant for the APP
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                //if not granted ask permission
                ActivityCompat.requestPermissions(getActivity(),new String [] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        // Settings.System.canWrite exists only from API 23, which is why this check sits inside
        // the version test. The indefinite Snackbar stays until the user presses OK, which opens
        // the system screen where this package can be given write-settings access.
        if (!Settings.System.canWrite(getContext())) {
            Snackbar.make(layout, getText(R.string.notice_that_app_needs_access_to_settings), Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The package: Uri makes the settings screen open on this app's own entry.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }).show();
        }
        }
    }

    /**
     * Lets the user pick the tone type and maps dialog choices 0, 1 and 2 to setTone codes 1, 2
     * and 3 (ringtone, notification, alarm). The dialog theme depends on the API level: Material
     * from Lollipop on, Holo Light before.
     */
    public void buildalertdielog_withpermissions() {
        final CharSequence [] Tone = { getText(R.string.ringtone_title), getText(R.string.notification_title), getText(R.string.alarm_title)};
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setItems(Tone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Toast.makeText(getContext(), getText(R.string.ringtone_title), Toast.LENGTH_SHORT).show();
                        setTone(1);
                        break;
                    case 1:
                        Toast.makeText(getContext(), getText(R.string.notification_title), Toast.LENGTH_SHORT).show();
                        setTone(2);
                        break;
                    case 2:
                        Toast.makeText(getContext(), getText(R.string.alarm_title), Toast.LENGTH_SHORT).show();
                        setTone(3);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create();
        builder.show();
    }
    //save files method
    public void savefile(int index, boolean datatype) {
        // Copies raw resource soundfiles[index] into the save folder, but names the file from the
        // label at the position field, not at index; the long-press handler sets both to the same
        // value before calling. datatype true adds ".mp3" for sharing, false leaves no extension,
        // which is the name setTone looks up. An existing file of the same name is overwritten.
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131689541/");
        // The boolean from mkdirs is ignored, and it is also false when the folder already exists;
        // a folder that cannot be made surfaces as an IOException from FileOutputStream below.
        directory.mkdirs();
        File sound_file;
        if (datatype) {
            //.mp3 for sharing
            sound_file = new File(directory, items[position].replace("/", "_")+".mp3");
        }else{
            //without .mp3 extension for setting for ringtone.
            sound_file = new File(directory, items[position].replace("/", "_"));
        }
        InputStream ins = getResources().openRawResource(soundfiles[index]);
        byte[] buffer = new byte[1024];
        int lenght;
        // Both streams are resources of this try, so they are closed even when a read or write
        // fails. The IOException is only logged, so a partly written file can remain and still be
        // used by the share or tone step.
        try (ins; OutputStream fout = new FileOutputStream(sound_file)) {
            // read returns up to 1024 bytes or -1 at the end of the stream, and only the count
            // read is written. Example: a 2500-byte sound is written as 1024, 1024 and 452 bytes.
            while ((lenght = ins.read(buffer, 0, buffer.length)) != -1) {
                fout.write(buffer, 0, lenght);
            }
        } catch (IOException e) {
            Log.e("Failed to save file: ",  "###", e);
        }
    }

    /**
     * Registers the extensionless file for items[position] in MediaStore and makes it the system
     * default for which_tone: 1 ringtone, 2 notification, 3 alarm. Any exception from building the
     * values, the content resolver or RingtoneManager is only logged, without the exception
     * itself.
     */
    public void setTone(int which_tone) {
        File tone = new File(directory, items[position].replace("/", "_"));
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, tone.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, items[position]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            // Exactly one of the three flags is true for each type; a which_tone outside 1 to 3
            // leaves them unset, and the second switch then sets no default.
            switch (which_tone) {
                case 1:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case 2:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case 3:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    break;
            }
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // getContentUriForPath picks the internal or external audio table from the file path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(tone.getAbsolutePath());
            Uri newUri;
            // Removing any row already pointing at this path before the insert keeps repeated
            // settings of the same sound from adding duplicate rows, and lets a new tone type
            // replace the old flags.
            getContext().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{tone.getAbsolutePath()});
            // The Uri of this new row is what the system default is set to below.
            newUri = getContext().getContentResolver().insert(uri, values);
            //set tone for ringtone notification, or alarm.
            switch (which_tone) {
                case 1:
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
                case 2:
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                case 3:
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, newUri);
                    break;
            }
        } catch (Exception e) {
            Log.e("Failed to save: ",  "######");
        }
    }

    // grid view adapter, from a custom class
    public class CustomGridAdapter extends BaseAdapter {
        /**
         * The context must be MainActivity for button taps to reach TabOneItemClicked.
         */
        private Context context;
        private String[] items;
        LayoutInflater inflater;
        public CustomGridAdapter(Context context, String[] items){
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // One grid cell per label.
            return items.length;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {

            // The id is just the position.
            return i;
        }
        // display the gridview items in their positions.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid supplies one and inflates single_item only
            // otherwise. Text and listener are set again on every call, so a reused button shows
            // and reports its new position, not the one it was created for.
            View view = convertView;
            if (view == null){
                // Inflated without a parent, so layout params from the item layout's root are not
                // applied.
                view= inflater.inflate(R.layout.single_item, null);
            }
            Button button = view.findViewById(R.id.button);
            button.setText(items[position]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps under any other host context are ignored.
                    if (context instanceof MainActivity){
                        ((MainActivity)context).TabOneItemClicked(position);
                    }
                }
            });
            return view;
        }
    }
}
