/*
 * Maps numpad button presses to digit codes and applies each code to a list of digits that spells
 * out a number. returnInteger turns a view's id into 0–9, -1 for back, or -2 for any other id.
 * returnList then edits the given list in place and returns that same list.
 */
package com.example.numpad;

import android.view.View;

import java.util.ArrayList;

class NumPadLogic {

  static int returnInteger(View view) {
    int clickedNumber;
    int id = view.getId();
    if (id == R.id.btnNumpad0) {
      clickedNumber = 0;
    } else if (id == R.id.btnNumpad1) {
      clickedNumber = 1;
    } else if (id == R.id.btnNumpad2) {
      clickedNumber = 2;
    } else if (id == R.id.btnNumpad3) {
      clickedNumber = 3;
    } else if (id == R.id.btnNumpad4) {
      clickedNumber = 4;
    } else if (id == R.id.btnNumpad5) {
      clickedNumber = 5;
    } else if (id == R.id.btnNumpad6) {
      clickedNumber = 6;
    } else if (id == R.id.btnNumpad7) {
      clickedNumber = 7;
    } else if (id == R.id.btnNumpad8) {
      clickedNumber = 8;
    } else if (id == R.id.btnNumpad9) {
      clickedNumber = 9;
    } else if (id == R.id.btnNumpadBack) {
      clickedNumber = -1;
    } else {
      clickedNumber = -2;
    }
    return clickedNumber;
  }

  static ArrayList<Integer> returnList(int clickedNumber, ArrayList<Integer> listNumbers) {
    if (listNumbers != null) {
      if (clickedNumber != -2 && clickedNumber != -1) { //If it is a number
        //A second leading 0 is ignored.
        if (clickedNumber != 0 || listNumbers.size() != 1 || listNumbers.get(0) != 0) {
          if (listNumbers.size() == 1 && listNumbers.get(0) == 0) {
            listNumbers.remove(0); //Remove the 0
            listNumbers.add(clickedNumber);
          } else {
            listNumbers.add(clickedNumber);
          }
        }
      } else { //it is a non number so negative.
        if (clickedNumber == -1) { //If backspace.
          if (listNumbers.size() != 0) {
            listNumbers.remove(listNumbers.size() - 1);
          }
        } else { //If negative.
          if (listNumbers.size() != 0) {
            // The sign lives on the first digit, e.g. [1,2] becomes [-1,2], which joins to "-12".
            listNumbers.set(0, listNumbers.get(0) * -1); //If first is positive, it will now be negative, vice versa.
          }
        }
      }
    }

    //Drop the last digit if the number exceeds the maximum.
    StringBuilder builder = new StringBuilder();
    // A negative first element supplies the minus sign in the joined text.
    for (int index = 0; index < listNumbers.size(); index++) {
      builder.append(listNumbers.get(index));
    }
    String newString = builder.toString();
    int newNumb = 0;
    if (newString.length() > 0) {
      newNumb = Integer.parseInt(newString);
    }
    // Compares the magnitude, so a negative number is capped like a positive one; at most one
    // trailing digit is removed per call.
    if (Math.abs(newNumb) > NumPad.maxNumber) {
      if (listNumbers.size() != 0) {
        listNumbers.remove(listNumbers.size() - 1);
      }
    }
    return listNumbers;
  }
}
