/*
 * Empty class with no fields or methods of its own.
 */
package com.tencent.portfolio.mygroups.request;

class DataRequestCallCenter$1 {


}
