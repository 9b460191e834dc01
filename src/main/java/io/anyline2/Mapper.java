package io.anyline2;

/**
 * Maps a value of one type to a value of another.
 */
public interface Mapper<From, To> {
    /**
     * The ROI and ALRect mappers implement this in both directions.
     */
    To map(From from);
}
