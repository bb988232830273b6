/*
 * Orders ContactItem objects by name, with "@" ahead of every other name, "#" after every other
 * name and plain String ordering otherwise. The raw compare casts both arguments and throws
 * ClassCastException for anything else.
 */
package com.fenbetor.ylzpayment.sdk.sort;

import com.fenbetor.ylzpayment.sdk.model.ContactItem;

import java.util.Comparator;

public class EntryComparator implements Comparator {

    public int compareItems(ContactItem a, ContactItem b) {

        if(a.getName().equals(b.getName())){
            return 0;
        }else if(a.getName().equals("@")||b.getName().equals("#")){
            return -1;
        }else if(a.getName().equals("#")||b.getName().equals("@")){
            return 1;
        }else{
            return a.getName().compareTo(b.getName());
        }
    }

    @Override
    public int compare(Object obj1, Object obj2){
        return compareItems((ContactItem)obj1,(ContactItem)obj2);}
}
