/*
 * Returns a random int from 60 to 120 inclusive: nextInt(61) gives 0 to 60, plus 60.
 */
package com.kh.chengyu.utils;

import java.util.Random;

public class DataUtils {

    public static int getRandomNumber(){
        return new Random().nextInt(61) + 60;
    }

}
