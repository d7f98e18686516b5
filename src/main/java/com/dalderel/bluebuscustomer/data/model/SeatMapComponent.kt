/*
 * Empty marker interface that puts seat map item types, such as SeatMapHeader, under one common
 * type.
 */
package com.dalderel.bluebuscustomer.data.model

interface SeatMapComponent
