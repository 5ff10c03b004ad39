/*
 * Callback type whose one method receives a text to print.
 */
package svm.libsvm;

public interface svm_print_interface
{
    void print(String s);
}
