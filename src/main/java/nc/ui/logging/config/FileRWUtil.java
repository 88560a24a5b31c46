/*
 * Reads a text file into a list of its lines and writes a list of strings back out one per line,
 * both using the platform default charset; main is a small console demo of the read path.
 */
package nc.ui.logging.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class FileRWUtil {
	
	public static void main(String[] args) {
		String file = "D:/AA/A.TXT";
		List data = readFile(file);
		if(data == null) {
			System.out.println("file is not exist");
		}else {
			for(int i=0; i<data.size(); i++) {
				String dataStr = (String)data.get(i);
				System.out.println(dataStr);
			}
		}
	}
	
	/**
	 * Returns null when the path does not exist, otherwise a new list with one entry per line and
	 * line terminators removed; if reading fails partway, the stack trace is printed and the lines
	 * read so far are returned.
	 */
	public static List readFile(String filePath) {
		File fl = new File(filePath);
		if(!fl.exists())
			return null;
		BufferedReader reader = null;
		List list =  null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filePath))));
			list =new ArrayList();
			String s = reader.readLine();
			while(s !=null) {
				list.add(s);
				s = reader.readLine();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(reader != null) {
				try {
					reader.close();
				}catch(Exception e) {
				}
			}
		}
		return list;
	}
	
	/**
	 * Creates any missing parent directories first, then overwrites the file with each element
	 * cast to String on its own line.
	 */
	public static void writeFile(String filePath, List data) {
		File fl = new File(filePath);
		File parentFl = fl.getParentFile();
		if(parentFl != null && !parentFl.exists()) {
			parentFl.mkdirs();
		}
		PrintStream output = null;
		try {
			output = new PrintStream(new FileOutputStream(new File(filePath)));
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		String dataStr = null;
		for(int i=0; i<data.size(); i++) {
			dataStr = (String)data.get(i);
			output.println(dataStr);
		}
		if(output != null) {
			output.close();
		}
	}

}
