package com.sybefen.common;

class MyNotification {
	public int id;
	public String title;
	public String content;
	public long milsSeconds;
	
	public MyNotification(int id, String title, String content, long milsSeconds){
		this.id = id;
		this.title = title;
		this.content = content;
		this.milsSeconds = milsSeconds;
	}
	
	public String ToString(){
		return String.valueOf(id) + ";" + Escape(title) + ";" + Escape(content) + ";" + milsSeconds;
	}
	
	// Keeps the field separator and line breaks out of a saved field
	private static String Escape(String text){
		return text.replace("%", "%25").replace(";", "%3B").replace("\n", "%0A").replace("\r", "%0D");
	}
	
	public static String Unescape(String text){
		return text.replace("%0D", "\r").replace("%0A", "\n").replace("%3B", ";").replace("%25", "%");
	}
}
