/*
 * Sorts a list of CountryCodeEntity items in place by their pying text. One shared instance is
 * used, and its public sort runs a bubble sort that calls compareAndSwap on each adjacent pair.
 */
package app.login;

import com.chat.login.entity.CountryCodeEntity;

import java.util.List;

public class CountryCodeSorter {

    private CountryCodeSorter(){}



    public static CountryCodeSorter getInstance(){
        return CountryCodeSorterHolder.instance;
    }
    private static class CountryCodeSorterHolder{
        private static final CountryCodeSorter instance = new CountryCodeSorter();
    }

    /**
     * Compares the entries at j and j + 1 one char at a time, up to the shorter length, and the
     * first differing char decides. For example, "cn" vs "ca" differ at index 1, and 'n' > 'a'
     * swaps them. A shared prefix such as "ab" vs "abc" keeps the current order.
     */
    private void compareAndSwap(int j, List<CountryCodeEntity> list){
        //排序
        String py1 = list.get(j).pying;
        String py2 = list.get(j + 1).pying;
        int max = py1.length() < py2.length() ? py1.length() : py2.length();

        for(int i=0; i<max; i++){
            char c1 = py1.charAt(i), c2 = py2.charAt(i);
            if(c1 < c2) break; // no change
            if (c1 > c2) {
                // swap
                CountryCodeEntity entity = list.get(j);
                list.set(j, list.get(j + 1));
                list.set(j + 1, entity);
                break;
            }
        }
    }
    //排序
    private void bubbleSort(List<CountryCodeEntity> list){
        // After pass i the last i + 1 slots are final, so each inner pass stops earlier. Empty and
        // one-element lists skip both loops.
        for(int i=0; i<list.size() - 1; i++){
            for(int j=0; j<list.size() - 1 - i; j++){
                compareAndSwap(j, list);
            }
        }
    }
    public void sort(List<CountryCodeEntity> list){
        //冒泡排序
        bubbleSort(list);

    }


}
