/*
 * Walks a local list of two strings, reading each element together with the one after it, or null
 * after the last. Nothing is stored or returned.
 */
package app.order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表遍历
 */
public class ListTraversal {

   public void traverseList(){
       int i=0;
       List<String> nameList = new ArrayList<>();
       nameList.add("fhsjka");
       nameList.add("fhsjka");
       while (i<nameList.size()){
           String name=nameList.get(i);
           i++;
           // i has already been advanced, so this reads the following element. The bound check
           // yields null on the last pass instead of throwing IndexOutOfBoundsException.
           String nextName=i<nameList.size()?nameList.get(i):null;
       }
   }
}
