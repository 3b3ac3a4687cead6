package com.sybefen.common;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class NotificationService  extends Service{

    private static ArrayList<MyNotification> mNotifications = new ArrayList<MyNotification>();
    private static boolean islocked = false;

    private static NotificationService mInstance;
    
    public static void Cancel(int id){
    	if(mNotifications == null)
    		mNotifications = new ArrayList<MyNotification>();
		for(int i = 0; i < mNotifications.size(); i++){
			if(mNotifications.get(i).id == id)
			{
				mNotifications.remove(i);
				SaveNotification();
				break;
			}
		}
    }

    // Reloads the saved notifications, shows the due ones and saves the rest
    public static synchronized void CheckNotificationFile(Context context){
    	if(islocked == false){
    		islocked = true;
    		ReadNotification();
    		NotifyTimesUp(context);
    		SaveNotification();
    		islocked = false;
    	}
    }
    
    public static void Notify(int id,String title, String content, long time){
    	islocked = true;
    	Cancel(id);
    	MyNotification notification = new MyNotification(id, title, content, time);
    	mNotifications.add(notification);
    	SaveNotification();
		islocked = false;
    }
    
    // Shows a notification that opens the game when tapped
	private static void Notify(MyNotification notification, Context context) {
        Intent myIntent = new Intent(context, UnityPlayerActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        myIntent.setAction(Intent.ACTION_MAIN);
        myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
 
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, 0);
 
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(notification.title)
                .setContentText(notification.content)
                .setSmallIcon(R.drawable.app_icon)
                .setWhen(notification.milsSeconds)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
      
        Notification n = builder.build();
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
       
        // Unique number for each notification you create
        nm.notify(notification.id, n);
	}
 
    // Shows and removes every notification whose time has come
    public static void NotifyTimesUp(Context context){
    	for(int i = 0; i < mNotifications.size();){
			if(System.currentTimeMillis() >= mNotifications.get(i).milsSeconds){
				
				Notify(mNotifications.get(i),context);
				mNotifications.remove(i);
			}
			else
			{
				i++;
			}
		}
    	SaveNotification();
    }
 
    // Loads the notifications from the config file, creating the file if missing
    @SuppressLint("SdCardPath")
	public static void ReadNotification(){
    	 try {
       		if(mNotifications == null)
       			mNotifications = new ArrayList<MyNotification>();
       		else
       			mNotifications.clear();
            String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + NotificationConfig.ConfigFileName;
            File file = new File(filePath);
            if(file.exists() == true){
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try{
	                String line = reader.readLine();
	                String[] fields;
	                while(line != null ){
	                	fields = line.split(";");
	                	MyNotification notification = new MyNotification(Integer.parseInt(fields[0]),MyNotification.Unescape(fields[1]),MyNotification.Unescape(fields[2]),Long.parseLong(fields[3]));
	                	mNotifications.add(notification);
	                	line = reader.readLine();
	                }
                }
                finally{
                	reader.close();
                }
           }
          else{
                file.createNewFile();
           }
        }
        catch (FileNotFoundException e) {
        	Log.i("FileNotFoundException",e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
        	Log.i("IOException",e.getMessage());
        }
    }
    
    // Rewrites the config file with the current notifications
    public static void SaveNotification(){
    	try{
            String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + NotificationConfig.ConfigFileName;
            File file = new File(filePath);
            // Written aside first, so a failed write leaves the old file whole
            File written = new File(filePath + ".tmp");
            BufferedWriter writer = new BufferedWriter(new FileWriter(written));
            try{
	            for(int i = 0; i <mNotifications.size();i++){
	            	writer.write(mNotifications.get(i).ToString());
	            	writer.newLine();
	            }
            }
            finally{
            	writer.close();
            }
            written.renameTo(file);
      }
       catch (FileNotFoundException e) {
           e.printStackTrace();      
       }catch (IOException e) {
           
       }
    }
    
    public static PendingIntent pending;
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	return Service.START_STICKY;
    }
    
    // Schedules a repeating broadcast to RebootActionReceiver every 10 seconds
    @Override
    public void onCreate() {
    	super.onCreate();
    	mInstance = this;
    	if(pending == null)
    	{
    		 Intent intent = new Intent(this.getApplicationContext(), RebootActionReceiver.class);
             intent.setAction("com.sybefen.action.reboot");
             pending = PendingIntent.getBroadcast(this.getApplicationContext(), 0, intent, 0);
    	}
    	AlarmManager alarmmanager = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmmanager.setRepeating(
    		AlarmManager.ELAPSED_REALTIME_WAKEUP, 
    		SystemClock.elapsedRealtime() , 
    		10 * 1000,
    		pending 
        );
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }    
    
    public static void StartService(){
    	try{ 
        	UnityPlayer.currentActivity.startService(new Intent(UnityPlayer.currentActivity,NotificationService.class)); 
    	}
    	catch (Exception e){
    		Toast.makeText(UnityPlayer.currentActivity, e.toString(), Toast.LENGTH_LONG).show();
    	}
    }
    
    public static NotificationService getInstance()
    {
    	return mInstance;
    }
}
