/*
 * Handles incoming FCM data messages: it reads nine required keys from the data map, records the
 * message in the local "SFS" notification table tagged with the active user's id and type, and
 * then posts a system notification. Tapping the notification opens a screen chosen by two values:
 * the user type read from the database and the payload's "click" value. onMessageReceived stores
 * "id2" in the iid field, and createNotification reads that field rather than a parameter, so
 * createNotification must run after onMessageReceived has filled iid. The fields live on the
 * service instance, so values from one message stay until the next message overwrites them.
 */
package com.evlazo.vasperpgps.FirebaseServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evlazo.vasperpgps.Activity.ActivityRequisationReply;
import com.evlazo.vasperpgps.Activity.ActivityRequisition;
import com.evlazo.vasperpgps.Activity.ActivitySupportReply;
import com.evlazo.vasperpgps.Activity.TaskReplyActivity;
import com.evlazo.vasperpgps.Data.DbHelper;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Announcement_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_ChapterPlanMarks;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Home_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Leave_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Library_Activity;
import com.evlazo.vasperpgps.Employee.Activity.Employee_Salary_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Home_Activity;
import com.evlazo.vasperpgps.Father.Activity.Father_Leave_Activity;
import com.evlazo.vasperpgps.Father.Communtication.Father_Communication;
import com.evlazo.vasperpgps.R;
import com.evlazo.vasperpgps.SplashActivity;
import com.evlazo.vasperpgps.Student.Activity.StudentChapterTestMarks;
import com.evlazo.vasperpgps.Student.Activity.StudentDashboard;
import com.evlazo.vasperpgps.Student.Activity.Student_Announcement_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Assignment_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Attendance_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Exam_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Library_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Payment_Activity;
import com.evlazo.vasperpgps.Student.Activity.Student_Remarks_Activity;

import java.util.Map;

import org.json.JSONObject;

/**
 * Android creates this service and calls onMessageReceived for each data message. That method then
 * calls createNotification on the same instance.
 */
public class MessageService extends FirebaseMessagingService {
    public static final String TAG = "FcmMessage";
    SQLiteDatabase db;
    /**
     * tid receives the active user's id from the data table. iid holds the payload's "id2", which
     * becomes the "reqid", "id" or "date" extra in several routes.
     */
    String tid, iid;
    /**
     * Receives the payload's "id" on each message but is only logged.
     */
    String NotiSaveID;
    /**
     * Starts empty and is overwritten only when an active row exists. With no active row it keeps
     * the value from an earlier message on this instance, or "" on a fresh one.
     */
    String type = "";
    /**
     * Overwritten with the payload's "id" on every message and passed to createNotification as
     * toID for the Task routes.
     */
    String taskID = "0";
    // request code for the notification's pending intent
    int uniqueInt = (int) (System.currentTimeMillis() & 0xfffffff);
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "Data Payload:" + remoteMessage.getData().toString());
        Log.e(TAG, "Data Notification:" + remoteMessage.getNotification());
        try {
            // Every value in the data map is a string, so the JSONObject holds only strings.
            Map<String, String> msg = remoteMessage.getData();
            JSONObject object = new JSONObject(msg);
            // getString throws JSONException when a key is missing. All nine keys must be present,
            // or the outer catch logs the error and neither the row nor the notification is
            // produced.
            String fbTopic = object.getString("topic");
            String fbMessage = object.getString("message");
            String fbClick = object.getString("click");
            NotiSaveID = object.getString("id");
            iid = object.getString("id2");
            String fbDAY = object.getString("day");
            String fbMONTH = object.getString("month");
            String fbYEAR = object.getString("year");
            // Reads the same "id" key as NotiSaveID, so the Task routes receive the payload's "id"
            // while the other routes receive "id2".
            taskID = object.getString("id");

            Log.d("NotiSaveID", NotiSaveID);
            Log.d("fbTopic", fbTopic);
            Log.d("fbMessage", fbMessage);
            Log.d("fbClick", fbClick);
            Log.d("fbDAY", fbDAY);
            Log.d("fbMONTH", fbMONTH);
            Log.d("fbYEAR", fbYEAR);
            // Runs before the database lookup below, so it shows the type left over from the
            // previous message, or "" on a fresh instance.
            Log.d("fbTYPE", type);
            Log.d("fbTYPE", taskID);
            Log.d("fVDAte1", fbDAY + "/" +fbMONTH + "/" + fbYEAR);

            // Both tables are created before the select and the insert. If either CREATE throws,
            // the outer catch skips the rest of the method, including the notification.
            db = openOrCreateDatabase("SFS", MODE_PRIVATE, null);
            db.execSQL(DbHelper.NOTIFICATION_TABLE_CREATE);
            Cursor cur = null;
            Log.d("teacherID","2");
            Log.d("teacherType","principal");
            db.execSQL(DbHelper.DATA_TABLE_CREATE);
            // Only rows flagged active='1' are read. Every column of each matching row comes back,
            // and the loop below reads column 0 as the id and column 1 as the type.
            String query1 = DbHelper.DATA_TABLE_SELECT + " WHERE active='1'";
            cur = db.rawQuery(query1, null);
            // With no active row, nothing is inserted and type keeps its previous value. On a
            // fresh instance that value is "", which sends the tap to SplashActivity.
            if (cur.getCount() != 0) {
                // the last active row gives the user id and user type
                while (cur.moveToNext()) {
                    tid = cur.getString(0);
                    type = cur.getString(1);
                }
                // This inner catch means a failed insert is only logged, and the notification is
                // still shown.
                try{
                // The six values fill the columns in table order: topic, message, click, user id,
                // user type, and the date joined as day/month/year.
                String query2 = "INSERT INTO " + DbHelper.NOTIFICATION_TABLE
                    + " VALUES(?,?,?,?,?,?)";
                db.execSQL(query2, new Object[]{
                    fbTopic,
                    fbMessage,
                    fbClick,
                    tid,
                    type,
                    fbDAY + "/" + fbMONTH + "/" + fbYEAR});

            }catch (Exception e){
                Log.d("Sql Error1", e.toString());
                }
            }
            // The cursor and the database are closed before the notification is built, so the
            // notification step never touches the database.
            cur.close();
            db.close();

            // The current type field is passed along. The Task routes use taskID, while the
            // Requisation, Support and Leave routes read iid directly.
            createNotification(fbTopic, MessageService.this, fbMessage, type,fbClick, taskID);
        } catch (Exception e) {
            Log.d("Sql Error", e.toString());
        }
    }
    /**
     * Fetched on the first createNotification call and reused on later calls on this instance.
     */
    private NotificationManager notifManager;
    int notiF = 0;
    /**
     * Builds a tap intent from the type and click strings and posts the notification. The match is
     * exact and case-sensitive: only "Principal", "Student" and "Employee" get their own routes,
     * and an unknown click falls back to that role's home screen. A null type or click throws
     * NullPointerException on equals, which the caller's catch absorbs.
     */
    public void createNotification(String aMessageTitle, Context aContext, String aMessageText,String type, String click, String toID) {
        // The default is replaced in every branch below, so it acts only as the starting value.
        Intent intent = new Intent(aContext, SplashActivity.class);
        // The same string resource serves as both the channel id and the user-visible channel
        // name.
        String NOTIFICATION_CHANNEL_ID = aContext.getString(R.string.default_notification_channel_id);
        CharSequence channelName = aContext.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder builder = null;

        if (notifManager == null) {
            notifManager = (NotificationManager) aContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Always 0, so each new notification replaces the one this app last posted with id 0
        // instead of stacking.
        int notificationId = 0;

        Uri sound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Notification channels exist only from API 26 (Android O), so only this branch registers
        // one. The routing that follows is repeated in the else branch, and any change must be
        // made in both places.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel is created only when none is registered under this id. Later calls reuse
            // the existing channel, so its importance and vibration are fixed by the first
            // creation.
            NotificationChannel notificationChannel = notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                // The values alternate between wait and vibrate durations in milliseconds: wait
                // 100, vibrate 200, wait 300, and so on, for 2800 ms in total.
                long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(pattern);
                notifManager.createNotificationChannel(notificationChannel);
            }

            builder = new NotificationCompat.Builder(aContext, NOTIFICATION_CHANNEL_ID);
            // Principal routes. Requisation, Support and Task pass "principal" as the type extra,
            // so the target screen knows the role.
            if (type.equals("Principal")) {
                if(click.equals("Communication")){
                    intent = new Intent(aContext, Father_Communication.class);

                }
                else if(click.equals("Requisation")){
                    intent = new Intent(aContext, ActivityRequisition.class);
                    intent.putExtra("type", "principal");
                }
                else if(click.equals("Requisation|Reply")){
                    // "Requisation|Reply" and "Requisation|Forward" open the same reply screen
                    // with identical extras, using iid ("id2") as the request id.
                    intent = new Intent(aContext, ActivityRequisationReply.class);
                    intent.putExtra("reqid", iid);
                    intent.putExtra("type", "principal");
                }
                else if(click.equals("Requisation|Forward")){
                    intent = new Intent(aContext, ActivityRequisationReply.class);
                    intent.putExtra("reqid", iid);
                    intent.putExtra("type", "principal");
                }
                else if(click.equals("Support")){
                    intent = new Intent(aContext, ActivitySupportReply.class);
                    intent.putExtra("id", iid);
                    intent.putExtra("type", "principal");
                }
                else if(click.equals("Leave")){
                    // Opens the leave screen with "leaveApply" set to "1" and passes iid as the
                    // "date" extra.
                    intent = new Intent(aContext, Father_Leave_Activity.class);
                    intent.putExtra("leaveApply", "1");
                    intent.putExtra("date", iid);

                }
                else if(click.equals("Task")){
                    // Task is the only principal route that uses toID, which carries the payload's
                    // "id" rather than "id2".
                    intent = new Intent(aContext, TaskReplyActivity.class);
                    intent.putExtra("type", "principal");
                    intent.putExtra("id", toID);
                }
                else{
                    intent = new Intent(aContext, Father_Home_Activity.class);
                }
            } else if (type.equals("Student")) {
                if(click.equals("Communication")){
                    intent = new Intent(aContext, Student_Announcement_Activity.class);
                }
                else if(click.equals("HomeWork")){
                    intent = new Intent(aContext, Student_Assignment_Activity.class);
                }
                else if(click.equals("Payment")){
                    intent = new Intent(aContext, Student_Payment_Activity.class);
                }
                else if(click.equals("Remarks")){
                    intent = new Intent(aContext, Student_Remarks_Activity.class);
                }
                else if(click.equals("ChapterTest")){
                    intent = new Intent(aContext, StudentChapterTestMarks.class);
                }
                else if(click.equals("Library")){
                    intent = new Intent(aContext, Student_Library_Activity.class);
                }
                else if(click.equals("Attendance")){
                    intent = new Intent(aContext, Student_Attendance_Activity.class);
                }
                else if(click.equals("Exam")){
                    intent = new Intent(aContext, Student_Exam_Activity.class);
                }
                else {
                        intent = new Intent(aContext, StudentDashboard.class);
                }
            } else if (type.equals("Employee")) {
                if(click.equals("Communication")){
                    intent = new Intent(aContext, Employee_Announcement_Activity.class);
                }
                else if(click.equals("Requisation")){
                    intent = new Intent(aContext, ActivityRequisition.class);
                    intent.putExtra("type", "employee");
                }
                else if(click.equals("Requisation|Reply")){
                    intent = new Intent(aContext, ActivityRequisationReply.class);
                    intent.putExtra("reqid", iid);
                    intent.putExtra("type", "employee");
                }
                else if(click.equals("Requisation|Forward")){
                    intent = new Intent(aContext, ActivityRequisationReply.class);
                    intent.putExtra("reqid", iid);
                    intent.putExtra("type", "employee");
                }
                else if(click.equals("Support")){
                    intent = new Intent(aContext, ActivitySupportReply.class);
                    intent.putExtra("id", iid);
                    intent.putExtra("type", "employee");
                }
                else if(click.equals("Salary")){
                    intent = new Intent(aContext, Employee_Salary_Activity.class);
                }
                else if(click.equals("Leave")){
                    intent = new Intent(aContext, Employee_Leave_Activity.class);
                    intent.putExtra("view_type", "employee");
                }
                else if(click.equals("Library")){
                    intent = new Intent(aContext, Employee_Library_Activity.class);
                }
                else if(click.equals("ChapterTest")){
                    intent = new Intent(aContext, Employee_ChapterPlanMarks.class);
                }
                else if(click.equals("Task")){
                    intent = new Intent(aContext, TaskReplyActivity.class);
                    intent.putExtra("type", "employee");
                    intent.putExtra("id", toID);
                }
                else {
                    intent = new Intent(aContext, Employee_Home_Activity.class);
                }
            } else {
                intent = new Intent(aContext, SplashActivity.class);
            }
            // If the target activity is already in the task, the activities above it are cleared.
            // The existing instance then receives this intent instead of a new instance being
            // created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_CANCEL_CURRENT cancels an existing pending intent with the same request code,
            // so the tap delivers this message's extras rather than stale ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(aContext, uniqueInt,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // Auto-cancel removes the notification when it is tapped. BigTextStyle shows the full
            // message text when the notification is expanded. On API 26 and above, the channel's
            // settings govern sound and vibration.
            builder.setContentTitle(aMessageTitle).setSmallIcon(R.mipmap.desalite_connect_logo)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(aMessageText)).setAutoCancel(true)
                    .setSound(sound)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


        } else {
            // Before API 26, NotificationCompat ignores the channel id. The routing below repeats
            // the branch above line for line.
            builder = new NotificationCompat.Builder(aContext, NOTIFICATION_CHANNEL_ID);
            if (type.equals("Principal")) {
                if(click.equals("Communication")){
                    intent = new Intent(aContext, Father_Communication.class);

                }
                else if(click.equals("Requisation")){
                    intent = new Intent(aContext, ActivityRequisition.class);
                    intent.putExtra("type", "principal");
                }
                else if(click.equals("Requisation|Reply")){
                    intent = new Intent(aContext, ActivityRequisationReply.class);
                    intent.putExtra("reqid", iid);
                    intent.putExtra("type", "principal");
                }
                else if(click.equals("Requisation|Forward")){
                    intent = new Intent(aContext, ActivityRequisationReply.class);
                    intent.putExtra("reqid", iid);
                    intent.putExtra("type", "principal");
                }
                else if(click.equals("Support")){
                    intent = new Intent(aContext, ActivitySupportReply.class);
                    intent.putExtra("id", iid);
                    intent.putExtra("type", "principal");
                }
                else if(click.equals("Leave")){
                    intent = new Intent(aContext, Father_Leave_Activity.class);
                    intent.putExtra("leaveApply", "1");
                    intent.putExtra("date", iid);

                }
                else if(click.equals("Task")){
                    intent = new Intent(aContext, TaskReplyActivity.class);
                    intent.putExtra("type", "principal");
                    intent.putExtra("id", toID);
                }
                else{
                    intent = new Intent(aContext, Father_Home_Activity.class);
                }
            } else if (type.equals("Student")) {
                if(click.equals("Communication")){
                    intent = new Intent(aContext, Student_Announcement_Activity.class);
                }
                else if(click.equals("HomeWork")){
                    intent = new Intent(aContext, Student_Assignment_Activity.class);
                }
                else if(click.equals("Payment")){
                    intent = new Intent(aContext, Student_Payment_Activity.class);
                }
                else if(click.equals("Remarks")){
                    intent = new Intent(aContext, Student_Remarks_Activity.class);
                }
                else if(click.equals("ChapterTest")){
                    intent = new Intent(aContext, StudentChapterTestMarks.class);
                }
                else if(click.equals("Library")){
                    intent = new Intent(aContext, Student_Library_Activity.class);
                }
                else if(click.equals("Attendance")){
                    intent = new Intent(aContext, Student_Attendance_Activity.class);
                }
                else if(click.equals("Exam")){
                    intent = new Intent(aContext, Student_Exam_Activity.class);
                }
                else {
                    intent = new Intent(aContext, StudentDashboard.class);
                }
            } else if (type.equals("Employee")) {
                if(click.equals("Communication")){
                    intent = new Intent(aContext, Employee_Announcement_Activity.class);
                }
                else if(click.equals("Requisation")){
                    intent = new Intent(aContext, ActivityRequisition.class);
                    intent.putExtra("type", "employee");
                }
                else if(click.equals("Requisation|Reply")){
                    intent = new Intent(aContext, ActivityRequisationReply.class);
                    intent.putExtra("reqid", iid);
                    intent.putExtra("type", "employee");
                }
                else if(click.equals("Requisation|Forward")){
                    intent = new Intent(aContext, ActivityRequisationReply.class);
                    intent.putExtra("reqid", iid);
                    intent.putExtra("type", "employee");
                }
                else if(click.equals("Support")){
                    intent = new Intent(aContext, ActivitySupportReply.class);
                    intent.putExtra("id", iid);
                    intent.putExtra("type", "employee");
                }
                else if(click.equals("Salary")){
                    intent = new Intent(aContext, Employee_Salary_Activity.class);
                }
                else if(click.equals("Leave")){
                    intent = new Intent(aContext, Employee_Leave_Activity.class);
                    intent.putExtra("view_type", "employee");
                }
                else if(click.equals("Library")){
                    intent = new Intent(aContext, Employee_Library_Activity.class);
                }
                else if(click.equals("ChapterTest")){
                    intent = new Intent(aContext, Employee_ChapterPlanMarks.class);
                }
                else if(click.equals("Task")){
                    intent = new Intent(aContext, TaskReplyActivity.class);
                    intent.putExtra("type", "employee");
                    intent.putExtra("id", toID);
                }
                else {
                    intent = new Intent(aContext, Employee_Home_Activity.class);
                }
            } else {
                intent = new Intent(aContext, SplashActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(aContext, uniqueInt,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentTitle(aMessageTitle).setSmallIcon(R.mipmap.desalite_connect_logo)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(aMessageText)).setAutoCancel(true)
                    .setSound(sound)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
        // Posting under the fixed id 0 replaces any notification from this app that is still
        // showing under that id.
        Notification notification = builder.build();
        notifManager.notify(notificationId, notification);

    }

}
