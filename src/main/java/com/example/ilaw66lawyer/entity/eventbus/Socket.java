/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.example.ilaw66lawyer.entity.eventbus;

public class Socket {
}
