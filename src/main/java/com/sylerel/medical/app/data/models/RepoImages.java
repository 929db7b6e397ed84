/*
 * An empty model class with no fields, constructors or methods of its own.
 */
package com.sylerel.medical.app.data.models;

public class RepoImages {}
