/*
 * Defines a GraphQL query that asks the server for the reserved seats of one trip between two
 * locations, and turns the response into nested Kotlin objects. The three constructor IDs feed
 * both a plain variables map and a typed marshaller, and Apollo uses them to build the request
 * body along with the minified query text. On the way back, parse hands the response to
 * SimpleOperationResponseParser, which uses responseFieldMapper. Data then reads
 * tripReservedSeats, which reads each Reserved_seat. Each nested type keeps its own
 * RESPONSE_FIELDS array, and its reader and marshaller both index that array by position, so the
 * array order must stay in step with both.
 */
package com.dalderel.bluebuscustomer.trips.seats

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * All three arguments are non-null strings sent as the ID scalar, so an empty string is still
 * passed through rather than left out.
 */
data class GetReservedSeatsQuery(
    val from_location_id: String,val to_location_id: String,val trip_id: String
) : Query<GetReservedSeatsQuery.Data, GetReservedSeatsQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Both this map and the marshaller below must use the same names as the $-variables in
        // QUERY_DOCUMENT, or the required ID! variables reach the server unset.
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().also { result ->

            result["from_location_id"] = from_location_id
            result["to_location_id"] = to_location_id
            result["trip_id"] = trip_id
        }

        // writeCustom encodes each string through the adapter for CustomType.ID in the supplied
        // ScalarTypeAdapters, so an ID adapter registered with the client changes how these values
        // are written.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->

            writer.writeCustom("from_location_id", CustomType.ID, from_location_id)
            writer.writeCustom("to_location_id", CustomType.ID, to_location_id)
            writer.writeCustom("trip_id", CustomType.ID, trip_id)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data and the wrapped form are the same type here, so the data is returned as it is.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Parsing of the whole response tree starts here, through the companion invoke of Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(it)
    }

    /**
     * The other three parse overloads all end up here: ByteString input is first written into an
     * okio Buffer, and ScalarTypeAdapters.DEFAULT is used when no adapters are given.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The default body sends the full query text and no persisted-query hash, so the request does
     * not depend on the server knowing OPERATION_ID.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller pick persisted-query mode and whether to include the query text; if the text
     * is left out, the request relies on OPERATION_ID alone.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    data class Data(
        val tripReservedSeats: TripReservedSeats
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->

            writer.writeObject(RESPONSE_FIELDS[0], tripReservedSeats.marshaller())
        }

        companion object {
            /**
             * The three arguments are described as references to query variables (kind Variable),
             * not literal values, so at read time they resolve to the values from variables().
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forObject("tripReservedSeats", "tripReservedSeats",
                        mutableMapOf<String, Any>().also { result ->

                            result["from_location_id"] = mutableMapOf<String, Any>().also { result ->

                                result["kind"] = "Variable"
                                result["variableName"] = "from_location_id"
                            }
                            result["to_location_id"] = mutableMapOf<String, Any>().also { result ->

                                result["kind"] = "Variable"
                                result["variableName"] = "to_location_id"
                            }
                            result["trip_id"] = mutableMapOf<String, Any>().also { result ->

                                result["kind"] = "Variable"
                                result["variableName"] = "trip_id"
                            }
                        }
                    , false, null)
                )

            /**
             * The !! throws NullPointerException if tripReservedSeats comes back null, which
             * matches the field being declared non-optional (the false passed to forObject).
             */
            operator fun invoke(reader: ResponseReader): Data {

                return Data(
                    tripReservedSeats = reader.readObject<TripReservedSeats>(RESPONSE_FIELDS[0]) { reader ->
                        TripReservedSeats(reader)
                    }!!

                )
            }

            /**
             * Gives the same result as responseFieldMapper, for callers that need a mapper for
             * Data directly.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
                Data(it)
            }
        }
    }

    /**
     * __typename defaults to the schema type name, but on read it is replaced by whatever the
     * server sends.
     */
    data class TripReservedSeats(
        val __typename: String = "LayoutReservedSeats",
        val reserved_seats: List<Reserved_seat?>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->

            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // A null seat in the list is written as a null item through writeObject(null) rather
            // than being dropped, so item positions are kept.
            writer.writeList(RESPONSE_FIELDS[1], reserved_seats) { value, listItemWriter ->

                value?.forEach { value ->
                    listItemWriter.writeObject(value?.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("reserved_seats", "reserved_seats", null, false, null)
                )

            /**
             * The list itself must be non-null (the !!), but each item read by readObject may be
             * null, which is why the element type is Reserved_seat?. For example, seats 4 and 7
             * become two Reserved_seat objects in server order.
             */
            operator fun invoke(reader: ResponseReader): TripReservedSeats {

                return TripReservedSeats(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    reserved_seats = reader.readList<Reserved_seat>(RESPONSE_FIELDS[1]) { reader ->
                        reader.readObject<Reserved_seat> { reader ->
                            Reserved_seat(reader)
                        }

                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<TripReservedSeats> = ResponseFieldMapper.invoke {
                TripReservedSeats(it)
            }
        }
    }

    data class Reserved_seat(
        val __typename: String = "ReservedSeat",
        val seat_number: Int
    ) {
        /**
         * Writes the fields back in RESPONSE_FIELDS order, so the object serializes into the same
         * shape it was read from.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->

            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], seat_number)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("seat_number", "seat_number", null, false, null)
                )

            /**
             * Both fields are required: a null seat_number throws through !!, so one bad entry
             * fails the whole parse instead of yielding a partial list.
             */
            operator fun invoke(reader: ResponseReader): Reserved_seat {

                return Reserved_seat(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    seat_number = reader.readInt(RESPONSE_FIELDS[1])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Reserved_seat> = ResponseFieldMapper.invoke {
                Reserved_seat(it)
            }
        }
    }

    companion object {
        /**
         * Returned by operationId(); it identifies this query when requests are sent in
         * persisted-query mode.
         */
        const val OPERATION_ID: String = "d99002c888786585ffa01abffefa87e14d9da1285aed6ed0532af38370f049d6"

        /**
         * Minified once, when the companion is initialized, so the newlines and indentation of the
         * readable text below are stripped before it is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query getReservedSeats(\$from_location_id: ID!, \$to_location_id: ID!, \$trip_id: ID!) {\n  tripReservedSeats(from_location_id: \$from_location_id, to_location_id: \$to_location_id, trip_id: \$trip_id) {\n    __typename\n    reserved_seats {\n      __typename\n      seat_number\n    }\n  }\n}"
        )

        /**
         * Returned by name(); it matches the operation name given in the query text.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "getReservedSeats"
        }
    }
}
