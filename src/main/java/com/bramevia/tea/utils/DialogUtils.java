/*
 * Builds and shows the app's custom dialogs: a confirm prompt, a comment box, an hour-and-minute
 * picker, a single-list picker, a date-time picker and a layout driven by DateTimePickerHelper.
 * The static builders show the dialog at once and return it, wiring the caller's single click
 * listener to both buttons, so the caller decides what each press does and when to dismiss. The
 * instance methods keep the dialog and the picked values in fields, report a confirmed choice
 * through ResultCallback as a successful ApiResult carrying a string, and dismiss themselves. Each
 * AlertDialog is shown before its window gets the custom layout and size.
 */
package com.bramevia.tea.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bramevia.tea.R;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.view.DateTimePickerHelper;
import com.bramevia.tea.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自定义弹窗组件
 */

public class DialogUtils {

    private Context context;

    /**
     * Set to true when customDialog's confirm button is pressed. Nothing in this class resets it,
     * so it stays true for the rest of the instance's life.
     */
    public boolean confirmed = false;
    /**
     * Static, so the last value confirmed through any instance's customDialog can be seen by all
     * instances.
     */
    public static String selectedTime;

    /**
     * The calendar fields below hold customDateTime's current choice. They start at the moment the
     * dialog opens, the picker listeners overwrite them, and month is kept 1-based.
     */
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Holds the dialog most recently built by customDialog or customDateTime. The click handlers
     * read this field at click time, so they dismiss whichever dialog it holds at that moment.
     */
    AlertDialog alertDialog;

    public DialogUtils(Context context){
        this.context = context;
    }

    public void customDialog(int layoutId, final ResultCallback callback){

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout passed in must contain btn_bir_sure, because that button is fetched and used
        // with no null check.
        View f=inflater.inflate(layoutId, null, false);

        final DateTimePickerHelper dateTimePickerHelper=new DateTimePickerHelper(f, context);
        dateTimePickerHelper.showDateTimePicker();

        alertDialog = new AlertDialog.Builder(context).create();

        // show() must come before setContentView, because AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        alertDialog.show();
        alertDialog.getWindow().setContentView(f);

        // Clearing this flag lets input fields in the custom view receive the soft keyboard, which
        // AlertDialog otherwise blocks when it has no text field of its own.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // Multiplies 300 by the factor DensityUtils.getDensity returns, so a factor of 3 gives a
        // dialog 900 px wide; the height follows the content.
        lp.width =  Math.round(300 * DensityUtils.getDensity(context));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);

        Button btn_bir_sure = (Button)f.findViewById(R.id.btn_bir_sure);
        btn_bir_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The value is stored in the shared static and the flag before the callback runs,
                // so the callback can read either one. The dialog closes only after the callback
                // returns.
                selectedTime = dateTimePickerHelper.getTime();
                confirmed = true;

                ApiResult r = new ApiResult(ApiResult.SUCCESS, selectedTime);
                callback.onResult(r);
                alertDialog.dismiss();
            }
        });

    }

    /**
     *  展示对话框
     * @param activity
     * @return
     */
    public static Dialog showDia(Context activity,String title, String content, String cSure, String cCancel,final View.OnClickListener listener ){

        // Shown at once and returned, and neither button closes it, so the listener or the caller
        // must call dismiss.
        final Dialog dia = new Dialog(activity, R.style.Dialog);
        // requestWindowFeature一定要放在setContentView之前调用的话则程序会报错
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both cancel paths turned off, neither the back key nor a touch outside can close
        // the dialog.
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);

        View root = LayoutInflater.from(activity).inflate(R.layout.dia, null);

        TextView dia_title = (TextView) root.findViewById(R.id.dia_title);
        // A null title, confirm text or cancel text hides that view instead of showing empty text,
        // and a hidden button gets no listener.
        if (title==null) dia_title.setVisibility(View.GONE);
        else dia_title.setText(title);

        TextView dia_content = (TextView) root.findViewById(R.id.dia_content);
        dia_content.setText(content);

        TextView dia_left = (TextView) root.findViewById(R.id.dia_left);
        if (cSure==null) dia_left.setVisibility(View.GONE);
        else{
            dia_left.setText(cSure);
            // Both buttons share one listener, so it has to tell them apart by view id, dia_left
            // or dia_right.
            dia_left.setOnClickListener(listener);
        }

        TextView dia_right = (TextView) root.findViewById(R.id.dia_right);
        if (cCancel==null) dia_right.setVisibility(View.GONE);
        else{
            dia_right.setText(cCancel);
            dia_right.setOnClickListener(listener);
        }

        dia.setContentView(root);
        dia.show();

        // Uses 0.9 of the screen width, so a screen 1080 px wide gives a dialog 972 px wide.
        setDialogWidth(activity, dia, 0.9f);
        return  dia;
    }
    public static Dialog showDiaComment(Context activity,final View.OnClickListener listener ){

        final Dialog dia = new Dialog(activity, R.style.Dialog);
        // requestWindowFeature一定要放在setContentView之前调用的话则程序会报错
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);

        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_alertdialog_comment, null);
        Button btn_post_spreak = (Button) root.findViewById(R.id.btn_post_spreak) ;
        Button btn_post_spreak_cancel = (Button) root.findViewById(R.id.btn_post_spreak_cancel) ;
        EditText et_post_comment = (EditText) root.findViewById(R.id.et_post_comment) ;
        // The post and cancel buttons share the caller's listener, which must tell them apart by
        // id and dismiss the dialog itself.
        btn_post_spreak.setOnClickListener(listener);
        btn_post_spreak_cancel.setOnClickListener(listener);
        dia.setContentView(root);
        dia.show();

        // Fills the full screen width and sits on the bottom edge.
        setBottomDialogWidth(activity, dia, 1f);
        return  dia;
    }

    private static void setBottomDialogWidth(Context activity, Dialog dialog, float z) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // z is the fraction of the screen width in pixels, so 1f fills the width, and the gravity
        // below pins the window to the bottom.
        lp.width = (int) (width*z);
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     *
     * @param activity
     * @param dia
     * @param z  对话框宽度的百分比
     */
    private static void setDialogWidth(Context activity, Dialog dia, float z) {
        Window dialogWindow = dia.getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();   //获取屏幕尺寸
        int width = dm.widthPixels;
        m.width = (int) (width*z);
        m.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(m);
    }




    public static AlertDialog customAlertDialog(Context context,String title,final View.OnClickListener listener ){

        LayoutInflater inflater = LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.dialog_time, null, false);
        ArrayList<String> hourString =new ArrayList<>();

        // Builds 24 hour labels from "00" to "23", and below them 60 minute labels from "00" to
        // "59". Single digits are zero-padded so every label is two characters.
        for(int i=0;i<10;i++){
            String perStr = "0"+i;
            hourString.add(perStr);
        }
        for(int i=10;i<24;i++){
            String perStr = i+"";
            hourString.add(perStr);
        }
        ArrayList<String> minStrings =new ArrayList<>();
        for(int i=0;i<10;i++){
            String perStr = "0"+i;
            minStrings.add(perStr);
        }
        for(int i=10;i<60;i++){
            String perStr = i+"";
            minStrings.add(perStr);
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        PickerView pv_minute=(PickerView)view.findViewById(R.id.pv_minute);
        PickerView pv_hour=(PickerView)view.findViewById(R.id.pv_hour);
        TextView tv_dia_depaet_title= (TextView)view.findViewById(R.id.tv_dia_depaet_title);
        Button btn_sure_date = (Button) view.findViewById(R.id.btn_sure_date);
        Button btn_cancle_time= (Button)view.findViewById(R.id.btn_cancle_time);

        // Confirm and cancel share the caller's listener and neither one dismisses, so the caller
        // closes the returned dialog.
        btn_sure_date.setOnClickListener(listener);
        btn_cancle_time.setOnClickListener(listener);
        tv_dia_depaet_title.setText(title);
        pv_minute.setData(minStrings);
        pv_hour.setData(hourString);
        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        float screenWidth = ScreenUtils.getScreenWidth(context);
        lp.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
        return alertDialog;
    }

    /**
     * 日期时间选择自定义弹窗
     * @param context
     * @param listener
     */
    public void customDateTime(Context context, final ResultCallback listener){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every field starts at the current moment. Month is stored 1-based for the output string,
        // while datePicker.init below gets the zero-based value straight from the calendar.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        View view=inflater.inflate(R.layout.dialog_date_time, null, false);
        alertDialog = new AlertDialog.Builder(context).create();

        final TimePicker timePicker = (TimePicker)view.findViewById(R.id.timePicker);

        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.datePicker);
        Button btn_bir_cancel = (Button) view.findViewById(R.id.btn_bir_cancel);
        Button btn_bir_sure = (Button) view.findViewById(R.id.btn_bir_sure);

        timePicker.setIs24HourView(true);
        // Only these listeners update the fields, so if the user never moves a picker, the opening
        // value is what gets reported.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay,
                                      int minute) {
                hour = hourOfDay;
                // The parameter named minute hides the field, so the field is reached through
                // DialogUtils.this; year is handled the same way below.
                DialogUtils.this.minute = minute;
            }
        });

        datePicker.init(year, calendar.get(Calendar.MONTH), day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DialogUtils.this.year = year;
                // DatePicker counts months from 0, so adding 1 keeps the field 1-based.
                month = monthOfYear + 1;
                day = dayOfMonth;
            }
        });
        btn_bir_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });



        btn_bir_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb1 = new StringBuilder();
                // The parts are joined with no zero padding, so month 3, day 5 at 09:07 gives a
                // string ending "-3-5 9:7"; anything parsing it must accept one-digit parts.
                sb1.append(year+"-"+month+"-"+day);

                StringBuilder sb2 = new StringBuilder();
                sb2.append(hour+":"+minute);

                StringBuilder sb = sb1.append(" " + sb2);

                String dateTime = sb.toString();
                ApiResult r = new ApiResult(ApiResult.SUCCESS, dateTime);
                // The listener runs before dismiss, and cancel dismisses without calling it, so
                // the listener hears only about confirmed choices.
                listener.onResult(r);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        float screenWidth = ScreenUtils.getScreenWidth(context);
        lp.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
    }




    /**
     * Uses the same frame as the hour-and-minute picker, but with one picker filled from
     * nameStrings in the given order. The caller's listener serves both buttons and must dismiss
     * the returned dialog.
     */
    public static AlertDialog customAlertDialog(Context context, ArrayList<String> nameStrings,final View.OnClickListener listener ){

        LayoutInflater inflater = LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.dialog_check_class, null, false);


        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        PickerView pv_minute=(PickerView)view.findViewById(R.id.pv_class_name);

        Button btn_sure_date = (Button) view.findViewById(R.id.btn_sure_date);
        Button btn_cancle_time= (Button)view.findViewById(R.id.btn_cancle_time);

        btn_sure_date.setOnClickListener(listener);
        btn_cancle_time.setOnClickListener(listener);
        pv_minute.setData(nameStrings);

        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        float screenWidth = ScreenUtils.getScreenWidth(context);
        lp.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
        return alertDialog;
    }


}
