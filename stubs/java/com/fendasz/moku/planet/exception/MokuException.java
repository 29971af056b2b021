// Stand-in for the Moku task-wall SDK (not served): its checked error.
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
}
