/*
 * Loads text resources and parses them into integer tables. readFile reads a classpath resource
 * into a String, printing the stack trace and returning the initial string if reading fails. read2
 * drops everything up to the first ';', then turns each ';'-terminated row of ','-separated
 * numbers into one row of a jagged int array.
 */
package Main;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class txtStream {
	public static String readFile(String file){
		String strReturn = "";
		try{
			InputStream in = "".getClass().getResourceAsStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte b[] = new byte[1024];
			int l;
			while ((l = in.read(b)) != -1)
				out.write(b, 0, l);
			strReturn = new String(out.toByteArray());
			in.close();
		}catch (Exception e){
			e.printStackTrace();
		}
		return strReturn; 
	}
	
	/**
	 * Example: "h;1,2;3;" gives {{1,2},{3}}; the first loop counts two rows, and each row is sized
	 * by counting the commas before its ';'.
	 */
	public static int[][] read2(String s)
	  {
	    String t = null;String temp = null;
	    int count=0;
	    int c = s.indexOf(";");
	    s = s.substring(c+1);
	    temp = s;
	    while((c = temp.indexOf(";")) != -1  && temp.length()>1)
	    { 
	      temp = temp.substring(c+1);
	      ++count;
	    }int[][] many = new int[count][];
	    int i=0;
	    while((c = s.indexOf(";")) != -1) //如果没有';'字符，直接结束循环
	    {
	      int count2=0;
	      t= s;
	      while((t.indexOf(",")<t.indexOf(";")) && t.indexOf(",") >= 0)
	      { 
		t = t.substring(t.indexOf(",")+1);
		++count2;
	      }
	      int[] Int = new int[count2+1];
	      int j=0;//i是第i行，j是第i行第j+1个数。
	      while(s.indexOf(";")>0)
	      {
		int e = s.indexOf(",");
		int f = s.indexOf(";");
		if(e<0||e>f) e = f;
		String number = s.substring(0, e);
		Int[j] = Integer.parseInt(number);
		++j;
		if(e == f) 
		{
		  break;
		}
		s = s.substring(e+1);
	      }
	      many[i]= Int; //把这个int[]放入二维数组many的第i+1行
	      if(s.length()<=s.indexOf(";")+1) break;
	      else  s =s.substring(s.indexOf(";")+1);
	      ++i;
	    }
	    return many;
	  }
}
